/*
 * Keeps the MediaItemEntity and id of a suspended BackupDownloader.processMediaItem call; m saves
 * the resume value, sets the sign bit of label and calls processMediaItem with null, 0 and this
 * object.
 */
package app.backup2;

import net.lorvalor.media.data.MediaItemEntity;

public final class MediaItemContinuation extends M3.c_2 {
    public BackupDownloader receiver;
    public MediaItemEntity mediaItem;
    public long id;
    public Object result;
    public int label;
    public final BackupDownloader downloader;

    public MediaItemContinuation(BackupDownloader downloader, M3.c_2 completion) {
        super(completion);
        this.downloader = downloader;
    }

    @Override
    public final Object m(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.downloader.processMediaItem(null, 0L, this);
    }
}
