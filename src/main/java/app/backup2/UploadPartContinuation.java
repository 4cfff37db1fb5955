/*
 * Saves the UploadJobEntity, name and size of a suspended BackupDownloader.uploadPart call; m
 * records the resume value, sets bit 31 of label so it becomes negative, and calls uploadPart with
 * null, 0, 0, null and itself.
 */
package app.backup2;

import net.lorvalor.media.data.UploadJobEntity;

public final class UploadPartContinuation extends M3.c_2 {
    public BackupDownloader receiver;
    public UploadJobEntity job;
    public String name;
    public long size;
    public Object result;
    public int label;
    public final BackupDownloader downloader;

    public UploadPartContinuation(BackupDownloader downloader, M3.c_2 completion) {
        super(completion);
        this.downloader = downloader;
    }

    @Override
    public final Object m(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.downloader.uploadPart(null, 0, 0L, null, this);
    }
}
