/*
 * Carries the label and the result for BackupDownloader.flush across a suspension, and calls flush
 * again with itself when resumed.
 */
package app.backup2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlushContinuation extends ContinuationImpl {
    public Object input;
    public int notified;
    public final BackupDownloader scope;

    public FlushContinuation(BackupDownloader downloader, ContinuationImpl completion) {
        super(completion);
        this.scope = downloader;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.input = result;
        this.notified |= 0x80000000;
        return this.scope.flush(null, this);
    }
}
