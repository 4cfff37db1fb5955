/*
 * Checks whether a content URI still resolves to at least one row by querying it for a single
 * column. Every error during the query or cursor read is turned into a failure value. That value
 * then becomes false, so callers get a plain Boolean and never an exception from the lookup
 * itself.
 */
package app.backup2;

import android.database.Cursor;
import android.net.Uri;

import core.Failure;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import functions.Function2;
import runtime.CloseableUtils;
import runtime.ResultUtils;
import kotlinx.coroutines.CoroutineScope;
import suspending.SuspendLambda;

public final class ContentExistsCheck extends SuspendLambda implements Function2 {
    public Object scope;
    public final BackupDownloader store;
    public final Uri uri;

    public ContentExistsCheck(BackupDownloader store, Uri uri, Continuation completion) {
        super(2, completion);
        this.store = store;
        this.uri = uri;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultUtils.throwOnFailure(result);
        Object outcome;
        try {
            boolean exists;
            // Only the _id column is requested, since just the presence of a row matters. A null
            // cursor from the resolver is treated the same as no row.
            Cursor cursor = this.store.context.getContentResolver().query(this.uri, new String[]{"_id"}, null, null, null);
            if (cursor == null) {
                exists = false;
            } else {
                try {
                    // moveToFirst is true only when the cursor has at least one row, so an empty
                    // result yields false.
                    exists = cursor.moveToFirst();
                } catch (Throwable error) {
                    try {
                        throw error;
                    } catch (Throwable rethrown) {
                        // On an error, the cursor is closed together with the original error
                        // before that error is rethrown to the outer catch.
                        CloseableUtils.closeFinally(cursor, error);
                        throw rethrown;
                    }
                }
                cursor.close();
            }
            outcome = exists;
        } catch (Throwable failure) {
            // Any throwable, including a SecurityException from the provider, is wrapped here
            // instead of escaping.
            outcome = ResultUtils.createFailure(failure);
        }
        // a failed lookup counts as absent
        return outcome instanceof Failure ? Boolean.FALSE : outcome;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ContentExistsCheck)this.create(((Continuation)completion), ((CoroutineScope)scope))).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Continuation completion, Object scope) {
        ContentExistsCheck task = new ContentExistsCheck(this.store, this.uri, completion);
        // The scope is copied onto the new task, although invokeSuspend never reads it.
        task.scope = scope;
        return task;
    }
}
