/*
 * Keeps the state of BackupDownloader.enqueueMediaById while suspended, including a loaded
 * MediaItemEntity and an intermediate value. On resumption it re-enters that method with this
 * frame.
 */
package app.backup2;

import net.lorvalor.media.data.MediaItemEntity;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MediaItemLookupContinuation extends ContinuationImpl {
    public Object input;
    public int notified;
    public BackupDownloader owner;
    public final BackupDownloader repository;
    public MediaItemEntity state;
    public Object value;

    public MediaItemLookupContinuation(BackupDownloader downloader, ContinuationImpl completion) {
        super(completion);
        this.repository = downloader;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.input = result;
        this.notified |= 0x80000000;
        // Passing null is enough, because the entity and other locals are restored from the
        // fields.
        return this.repository.enqueueMediaById(null, this);
    }
}
