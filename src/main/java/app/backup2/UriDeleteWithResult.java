/*
 * Deletes a content Uri via the downloader's ContentResolver and returns whether rows were
 * removed, without letting a thrown error escape m. g gets a new instance from k for the given
 * continuation and runs m; k also stores the scope it receives on that instance.
 */
package app.backup2;

import android.net.Uri;

public final class UriDeleteWithResult extends M3.i_2 implements U3.e_2 {
    public Object scope;
    public final BackupDownloader downloader;
    public final Uri uri;

    public UriDeleteWithResult(BackupDownloader downloader, Uri uri, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.downloader = downloader;
        this.uri = uri;
    }

    @Override
    public final Object g(Object scope, Object completion) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) scope;
        return ((UriDeleteWithResult) k((kotlin.coroutines.Continuation) completion, coroutineScope)).m(G3.o_2.a);
    }

    @Override
    public final kotlin.coroutines.Continuation k(kotlin.coroutines.Continuation completion, Object scope) {
        UriDeleteWithResult uriDeleteWithResult = new UriDeleteWithResult(this.downloader, this.uri, completion);
        // Only this delete task keeps the value passed to k, storing it in the scope field of the
        // new instance.
        uriDeleteWithResult.scope = scope;
        return uriDeleteWithResult;
    }

    @Override
    public final Object m(Object result) {
        L4.l_2.Y(result);
        Object outcome;
        try {
            // A row count above 0 becomes true, 0 becomes false; either is kept in outcome as a
            // boxed Boolean.
            outcome = this.downloader.context.getContentResolver().delete(this.uri, null, null) > 0;
        } catch (Throwable th) {
            // Every Throwable from delete is caught here and handed to L4.l_2.j, and its return
            // value is then tested against G3.j_2 below.
            outcome = L4.l_2.j(th);
        }
        // A failed delete is reported as false.
        Boolean bool = Boolean.FALSE;
        return outcome instanceof G3.j_2 ? bool : outcome;
    }
}
