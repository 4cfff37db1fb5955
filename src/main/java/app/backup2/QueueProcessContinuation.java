/*
 * Preserves the iterator, the progress counter and a flag of BackupDownloader.drainQueue while it
 * is suspended, then resumes drainQueue with this frame.
 */
package app.backup2;

import java.util.Iterator;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class QueueProcessContinuation extends ContinuationImpl {
    public Object input;
    public int notified;
    public BackupDownloader owner;
    public int progress;
    public Iterator repository;
    public final BackupDownloader scope;
    public boolean token;

    public QueueProcessContinuation(BackupDownloader downloader, ContinuationImpl completion) {
        super(completion);
        this.scope = downloader;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.input = result;
        this.notified |= 0x80000000;
        // null and false stand in for the real arguments, which are held in the fields of this
        // frame.
        return this.scope.drainQueue(null, false, this);
    }
}
