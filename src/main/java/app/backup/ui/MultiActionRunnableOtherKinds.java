package app.backup.ui;

import java.io.IOException;
import java.util.Set;

import net.lorvalor.media.data.MediaItemEntity;
import app.gallery.GalleryHelpers;

// MultiActionRunnable's kind 4 (the gallery's selection toggle, which SelectionToggleAction gives the gallery's
// tiles) and kind 5 (OkHttp's HTTP/2 frame reader, which OkHttp runs itself), moved here unchanged from
// MultiActionRunnable.java so its collection clicks (kinds 0-3) build. excluded-sources.txt says why.
// Kind 5 legge i frame della connessione finche' ce ne sono e poi la chiude.
final class MultiActionRunnableOtherKinds implements U3.a_2 {
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * The connection is stored in second and the reader in first, the reverse of the argument
     * order; the last branch reads them that way.
     */
    public MultiActionRunnableOtherKinds(K4.n_2 connection, K4.r_2 reader) {
        this.kind = 5;
        this.second = connection;
        this.first = reader;
    }

    @Override
    public final Object a() {
        switch (this.kind) {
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
