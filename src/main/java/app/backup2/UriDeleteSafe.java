/*
 * Deletes one content Uri through the ContentResolver of the downloader's context and yields true
 * when at least one row was removed. g builds a fresh instance bound to the given continuation
 * through k, then runs m on it.
 */
package app.backup2;

import android.net.Uri;

public final class UriDeleteSafe extends M3.i_2 implements U3.e_2 {
    public final BackupDownloader downloader;
    public final Uri uri;

    public UriDeleteSafe(BackupDownloader downloader, Uri uri, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.downloader = downloader;
        this.uri = uri;
    }

    @Override
    public final Object g(Object scope, Object completion) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) scope;
        return ((UriDeleteSafe) k((kotlin.coroutines.Continuation) completion, coroutineScope)).m(G3.o_2.a);
    }

    @Override
    public final kotlin.coroutines.Continuation k(kotlin.coroutines.Continuation completion, Object value) {
        // The scope argument is ignored; only downloader and uri are copied into the new instance.
        return new UriDeleteSafe(this.downloader, this.uri, completion);
    }

    @Override
    public final Object m(Object result) {
        L4.l_2.Y(result);
        // A count of 0 gives false; an exception thrown by delete is not caught here and leaves m.
        return this.downloader.context.getContentResolver().delete(this.uri, null, null) > 0;
    }
}
