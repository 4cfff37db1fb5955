/*
 * Carries the iterator, current UploadJobEntity, id and index of a suspended processUploadJobs
 * loop; m stores the result, sets the sign bit of label and re-enters processUploadJobs with 0 and
 * this object.
 */
package app.backup2;

import java.util.Iterator;

import net.lorvalor.media.data.UploadJobEntity;

public final class UploadJobContinuation extends M3.c_2 {
    public BackupDownloader receiver;
    public Iterator iterator;
    public UploadJobEntity job;
    public long id;
    public int index;
    public Object result;
    public int label;
    public final BackupDownloader downloader;

    public UploadJobContinuation(BackupDownloader downloader, M3.c_2 completion) {
        super(completion);
        this.downloader = downloader;
    }

    @Override
    public final Object m(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.downloader.processUploadJobs(0L, this);
    }
}
