/*
 * Keeps the label and the owning downloader for BackupDownloader.clearQueue across suspension, and
 * re-enters clearQueue with itself on resumption.
 */
package app.backup2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ClearContinuation extends ContinuationImpl {
    public Object input;
    public int notified;
    public BackupDownloader owner;
    public final BackupDownloader repository;
    public int token;

    public ClearContinuation(BackupDownloader downloader, ContinuationImpl completion) {
        super(completion);
        this.repository = downloader;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.input = result;
        this.notified |= 0x80000000;
        // Both leading arguments are null because the resumed call reads its state from this
        // frame.
        return this.repository.clearQueue(null, null, this);
    }
}
