/*
 * Keeps an id and two scratch slots across a suspension of BackupDownloader.updateReference, and
 * resumes it with null, null and this object once the result is stored and the sign bit of label
 * is set.
 */
package app.backup2;

public final class ReferenceContinuation extends M3.c_2 {
    public Object argument;
    public Object value;
    public long id;
    public Object result;
    public int label;
    public final BackupDownloader downloader;

    public ReferenceContinuation(BackupDownloader downloader, M3.c_2 completion) {
        super(completion);
        this.downloader = downloader;
    }

    @Override
    public final Object m(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.downloader.updateReference(null, null, this);
    }
}
