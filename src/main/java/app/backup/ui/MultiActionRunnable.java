package app.backup.ui;

import java.io.IOException;
import java.util.Set;

import net.lorvalor.media.data.AlbumBackupAggregate;
import net.lorvalor.media.data.FolderBackupAggregate;
import net.lorvalor.media.data.MediaItemEntity;
import app.gallery.GalleryHelpers;

// Azione scelta da kind; kind 5 legge i frame della connessione finche' ce ne sono e poi la chiude
public final class MultiActionRunnable implements U3.a_2 {
    public final int kind;
    public final Object first;
    public final Object second;

    public MultiActionRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * The connection is stored in second and the reader in first, the reverse of the argument
     * order; the last branch reads them that way.
     */
    public MultiActionRunnable(K4.n_2 connection, K4.r_2 reader) {
        this.kind = 5;
        this.second = connection;
        this.first = reader;
    }

    @Override
    public final Object a() {
        // Kinds 0–3 expect the callback in first and the subject in second. Kind 4 has the item in
        // first and the selection state in second. Any kind above 4 runs the frame loop.
        switch (this.kind) {
            case 0: {
                String albumId = ((AlbumBackupAggregate) this.second).getAlbumId();
                ((U3.c_2) this.first).invoke(albumId);
                return G3.o_2.a;
            }
            case 1: {
                String folderId = ((FolderBackupAggregate) this.second).getFolderId();
                ((U3.c_2) this.first).invoke(folderId);
                return G3.o_2.a;
            }
            case 2: {
                ((U3.c_2) this.first).invoke((String) this.second);
                return G3.o_2.a;
            }
            case 3: {
                SmartCollectionTarget target = ((SmartCollectionData) this.second).target;
                ((U3.c_2) this.first).invoke(target);
                return G3.o_2.a;
            }
            case 4: {
                M.a0_2 selection = (M.a0_2) this.second;
                Set set = (Set) selection.getValue();
                // The current set is read and replaced with the toggleInSet result for this item's
                // stable id.
                selection.setValue(GalleryHelpers.toggleInSet(((MediaItemEntity) this.first).getStableId(), set));
                return G3.o_2.a;
            }
            default: {
                K4.n_2 connection = (K4.n_2) this.second;
                K4.r_2 reader = (K4.r_2) this.first;
                try {
                    // The first read must pass with true. If it fails, an IOException is thrown
                    // before any further frame is read.
                    if (!reader.a(true, this)) {
                        throw new IOException("Required SETTINGS preface not received");
                    }
                    // Frames are read until the reader returns false.
                    while (reader.a(false, this)) {
                    }
                } catch (IOException e) {
                    // An IOException is reported with its cause and swallowed. Any other Throwable
                    // is reported without one and rethrown. E4.b_2.b(reader) runs on all three
                    // exits.
                    connection.a(2, 2, e);
                    E4.b_2.b(reader);
                    return G3.o_2.a;
                } catch (Throwable th) {
                    connection.a(3, 3, null);
                    E4.b_2.b(reader);
                    throw th;
                }
                connection.a(1, 9, null);
                E4.b_2.b(reader);
                return G3.o_2.a;
            }
        }
    }
}
