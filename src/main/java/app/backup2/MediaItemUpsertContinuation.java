/*
 * Saves the locals of BackupDownloader.upsertMediaItem across a suspension, including the entity
 * being written and a long result. When resumed it calls upsertMediaItem again with itself.
 */
package app.backup2;

import net.lorvalor.media.data.MediaItemEntity;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MediaItemUpsertContinuation extends ContinuationImpl {
    public Object input;
    public int notified;
    public BackupDownloader owner;
    public long result;
    public final BackupDownloader scope;
    public MediaItemEntity state;

    public MediaItemUpsertContinuation(BackupDownloader downloader, ContinuationImpl completion) {
        super(completion);
        this.scope = downloader;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.input = value;
        this.notified |= 0x80000000;
        // All three leading arguments are placeholders, and the saved entity comes from the state
        // field.
        return this.scope.upsertMediaItem(null, null, null, this);
    }
}
