/*
 * Holds a FileLock, a boxed size, index, total, processed and skipped counters, and start and end
 * longs of a suspended BackupDownloader.scan call, so the counts survive the suspension; m resumes
 * scan with 0 and this object.
 */
package app.backup2;

import storage.FileLock;

public final class ScanContinuation extends M3.c_2 {
    public BackupDownloader receiver;
    public FileLock lock;
    public Long boxedSize;
    public int index;
    public int total;
    public int processed;
    public int skipped;
    public long start;
    public long end;
    public Object result;
    public int label;
    public final BackupDownloader downloader;

    public ScanContinuation(BackupDownloader downloader, M3.c_2 completion) {
        super(completion);
        this.downloader = downloader;
    }

    @Override
    public final Object m(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.downloader.scan(0, this);
    }
}
