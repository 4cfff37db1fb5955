/*
 * Saves a receiver and a long total across a suspension of BackupDownloader.count, and resumes by
 * storing the result, setting the sign bit of label and calling count with itself.
 */
package app.backup2;

public final class CountContinuation extends M3.c_2 {
    public BackupDownloader receiver;
    public long total;
    public Object result;
    public int label;
    public final BackupDownloader downloader;

    public CountContinuation(BackupDownloader downloader, M3.c_2 completion) {
        super(completion);
        this.downloader = downloader;
    }

    @Override
    public final Object m(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.downloader.count(this);
    }
}
