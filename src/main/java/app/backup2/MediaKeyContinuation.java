/*
 * Saves the String key and MediaItemEntity of a suspended BackupDownloader.findMediaByKey call; m
 * stores the incoming result, sets the sign bit of label and calls findMediaByKey with null and
 * this object.
 */
package app.backup2;

import net.lorvalor.media.data.MediaItemEntity;

public final class MediaKeyContinuation extends M3.c_2 {
    public Object argument;
    public String key;
    public MediaItemEntity mediaItem;
    public Object result;
    public int label;
    public final BackupDownloader downloader;

    public MediaKeyContinuation(BackupDownloader downloader, M3.c_2 completion) {
        super(completion);
        this.downloader = downloader;
    }

    @Override
    public final Object m(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.downloader.findMediaByKey(null, this);
    }
}
