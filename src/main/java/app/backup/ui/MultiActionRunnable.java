package app.backup.ui;

import net.lorvalor.media.data.AlbumBackupAggregate;
import net.lorvalor.media.data.FolderBackupAggregate;

// Azione scelta da kind: i clic della scheda Raccolte (0-3)
public final class MultiActionRunnable implements U3.a_2 {
    public final int kind;
    public final Object first;
    public final Object second;

    public MultiActionRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object a() {
        // Kinds 0–3 expect the callback in first and the subject in second.
        switch (this.kind) {
            case 0: {
                String albumId = ((AlbumBackupAggregate) this.second).getAlbumId();
                ((kotlin.jvm.functions.Function1) this.first).invoke(albumId);
                return G3.o_2.a;
            }
            case 1: {
                String folderId = ((FolderBackupAggregate) this.second).getFolderId();
                ((kotlin.jvm.functions.Function1) this.first).invoke(folderId);
                return G3.o_2.a;
            }
            case 2: {
                ((kotlin.jvm.functions.Function1) this.first).invoke((String) this.second);
                return G3.o_2.a;
            }
            case 3: {
                BackupTarget target = ((SmartCollectionData) this.second).target;
                ((kotlin.jvm.functions.Function1) this.first).invoke(target);
                return G3.o_2.a;
            }
            default: {
                // Kind 4 (the gallery's selection toggle) and 5 (OkHttp's HTTP/2 frame reader) are in
                // MultiActionRunnableOtherKinds.java, outside the build.
                throw new UnsupportedOperationException("MultiActionRunnable kind " + this.kind);
            }
        }
    }
}
