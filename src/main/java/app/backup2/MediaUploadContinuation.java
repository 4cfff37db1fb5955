/*
 * Holds the key, MediaItemEntity, Uri, boolean flag and index of a suspended
 * BackupDownloader.uploadMedia call; on resume m records the result, makes label negative by
 * setting its sign bit and calls uploadMedia with null, false and itself.
 */
package app.backup2;

import android.net.Uri;

import net.lorvalor.media.data.MediaItemEntity;

public final class MediaUploadContinuation extends M3.c_2 {
    public BackupDownloader receiver;
    public String key;
    public MediaItemEntity mediaItem;
    public Uri uri;
    public boolean flag;
    public int index;
    public Object result;
    public int label;
    public final BackupDownloader downloader;

    public MediaUploadContinuation(BackupDownloader downloader, M3.c_2 completion) {
        super(completion);
        this.downloader = downloader;
    }

    @Override
    public final Object m(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.downloader.uploadMedia(null, false, this);
    }
}
