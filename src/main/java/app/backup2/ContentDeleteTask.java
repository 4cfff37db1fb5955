/*
 * Deletes one content URI through the downloader's ContentResolver and yields whether anything was
 * removed. The method has no suspension points, so invoke runs it to completion in a single call.
 */
package app.backup2;

import android.net.Uri;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import functions.Function2;
import runtime.ResultUtils;
import kotlinx.coroutines.CoroutineScope;
import suspending.SuspendLambda;

public final class ContentDeleteTask extends SuspendLambda implements Function2 {
    public final BackupDownloader store;
    public final Uri uri;

    public ContentDeleteTask(BackupDownloader store, Uri uri, Continuation completion) {
        super(2, completion);
        this.store = store;
        this.uri = uri;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultUtils.throwOnFailure(result);
        // ContentResolver.delete returns the number of rows removed. The result is true only when
        // that count is at least one, and it is boxed as the lambda's result.
        return this.store.context.getContentResolver().delete(this.uri, null, null) > 0;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Builds a fresh copy bound to the given completion and runs it at once with Unit as the
        // resumed value.
        return ((ContentDeleteTask)this.create(((Continuation)completion), ((CoroutineScope)scope))).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Continuation completion, Object scope) {
        return new ContentDeleteTask(this.store, this.uri, completion);
    }
}
