/*
 * Checks whether a content Uri can be opened for reading, by asking the downloader's
 * ContentResolver for a read-mode file descriptor and closing it at once. A returned descriptor
 * gives true, a null descriptor or FileNotFoundException gives false. g makes a new instance
 * through k for the given continuation and runs m.
 */
package app.backup2;

import android.net.Uri;

import java.io.Closeable;
import java.io.FileNotFoundException;

public final class UriExistsCheck extends M3.i_2 implements U3.e_2 {
    public final BackupDownloader downloader;
    public final Uri uri;

    public UriExistsCheck(BackupDownloader downloader, Uri uri, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.downloader = downloader;
        this.uri = uri;
    }

    @Override
    public final Object g(Object scope, Object completion) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) scope;
        return ((UriExistsCheck) k((kotlin.coroutines.Continuation) completion, coroutineScope)).m(G3.o_2.a);
    }

    @Override
    public final kotlin.coroutines.Continuation k(kotlin.coroutines.Continuation completion, Object value) {
        return new UriExistsCheck(this.downloader, this.uri, completion);
    }

    @Override
    public final Object m(Object result) {
        L4.l_2.Y(result);
        // Starts false, so a null descriptor or a FileNotFoundException leaves the answer false
        // without further steps.
        boolean exists = false;
        try {
            // Mode "r" opens for reading only; the descriptor is closed straight away because only
            // whether it opens matters, so no descriptor stays held after m returns.
            Closeable descriptor = this.downloader.context.getContentResolver().openFileDescriptor(this.uri, "r");
            if (descriptor != null) {
                descriptor.close();
                exists = true;
            }
        } catch (FileNotFoundException e) {
        } catch (Throwable e) {
            // Any failure other than a missing file counts as present.
            exists = true;
        }
        // The boolean is boxed to Boolean for the Object return type.
        return exists;
    }
}
