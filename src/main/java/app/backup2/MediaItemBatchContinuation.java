/*
 * Carries the iterator, current MediaItemEntity, index and id of a suspended processMediaBatch
 * loop, so the loop's position is kept across the pause; m stores the result, sets the sign bit of
 * label and re-enters processMediaBatch.
 */
package app.backup2;

import java.util.Iterator;

import net.lorvalor.media.data.MediaItemEntity;

public final class MediaItemBatchContinuation extends M3.c_2 {
    public BackupDownloader receiver;
    public Iterator iterator;
    public MediaItemEntity mediaItem;
    public int index;
    public long id;
    public Object result;
    public int label;
    public final BackupDownloader downloader;

    public MediaItemBatchContinuation(BackupDownloader downloader, M3.c_2 completion) {
        super(completion);
        this.downloader = downloader;
    }

    @Override
    public final Object m(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.downloader.processMediaBatch(this);
    }
}
