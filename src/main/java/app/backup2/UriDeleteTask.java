/*
 * Removes a content Uri with ContentResolver.delete on the downloader's context and answers
 * whether the returned row count was above zero. g asks k for a new instance tied to the supplied
 * continuation and calls m on that instance.
 */
package app.backup2;

import android.net.Uri;

public final class UriDeleteTask extends M3.i_2 implements U3.e_2 {
    public final BackupDownloader downloader;
    public final Uri uri;

    public UriDeleteTask(BackupDownloader downloader, Uri uri, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.downloader = downloader;
        this.uri = uri;
    }

    @Override
    public final Object g(Object scope, Object completion) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) scope;
        return ((UriDeleteTask) k((kotlin.coroutines.Continuation) completion, coroutineScope)).m(G3.o_2.a);
    }

    @Override
    public final kotlin.coroutines.Continuation k(kotlin.coroutines.Continuation completion, Object value) {
        // Copies only downloader and uri; the value passed in is not kept.
        return new UriDeleteTask(this.downloader, this.uri, completion);
    }

    @Override
    public final Object m(Object result) {
        L4.l_2.Y(result);
        // Deleting 2 rows gives true, 0 rows gives false; anything thrown by delete propagates out
        // of m.
        return this.downloader.context.getContentResolver().delete(this.uri, null, null) > 0;
    }
}
