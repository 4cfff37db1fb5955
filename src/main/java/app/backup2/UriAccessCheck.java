/*
 * Probes whether a content URI can still be opened for reading, and classifies the answer as an
 * ImportOutcome. The outcome is MISSING, PERMISSION_DENIED or TRANSIENT. A successful open does
 * not produce a success value; the caller-supplied flag decides which failure class it maps to.
 */
package app.backup2;

import android.net.Uri;

import java.io.Closeable;
import java.io.FileNotFoundException;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import functions.Function2;
import runtime.ResultUtils;
import kotlinx.coroutines.CoroutineScope;
import suspending.SuspendLambda;

public final class UriAccessCheck extends SuspendLambda implements Function2 {
    public final boolean result;
    public final BackupDownloader store;
    public final Uri uri;

    public UriAccessCheck(BackupDownloader store, Uri uri, boolean result, Continuation completion) {
        super(2, completion);
        this.store = store;
        this.uri = uri;
        this.result = result;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        ResultUtils.throwOnFailure(value);
        try {
            // The URI is opened read-only purely as a probe, and the descriptor is closed straight
            // away.
            Closeable descriptor = this.store.context.getContentResolver().openFileDescriptor(this.uri, "r");
            if(descriptor == null) {
                // A null descriptor from the resolver is treated like a file that no longer
                // exists.
                return ImportOutcome.MISSING;
            }
            descriptor.close();
            // When the open succeeds, a true flag gives PERMISSION_DENIED and a false flag gives
            // TRANSIENT.
            return this.result ? ImportOutcome.PERMISSION_DENIED : ImportOutcome.TRANSIENT;
        }
        catch(FileNotFoundException e) {
            // This catch must come before the Throwable catch, otherwise a missing file would be
            // reported as TRANSIENT.
            return ImportOutcome.MISSING;
        }
        catch(SecurityException e) {
            return ImportOutcome.PERMISSION_DENIED;
        }
        catch(Throwable e) {
            // Every other failure, including I/O errors while closing, is classified as transient.
            return ImportOutcome.TRANSIENT;
        }
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((UriAccessCheck)this.create(((Continuation)completion), ((CoroutineScope)scope))).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Continuation completion, Object scope) {
        return new UriAccessCheck(this.store, this.uri, this.result, completion);
    }
}
