/*
 * Keeps only a receiver, the result and label for a suspended BackupDownloader.start call; m
 * stores the result, sets the sign bit of label and calls start with itself.
 */
package app.backup2;

public final class SimpleContinuation extends M3.c_2 {
    public BackupDownloader receiver;
    public Object result;
    public int label;
    public final BackupDownloader downloader;

    public SimpleContinuation(BackupDownloader downloader, M3.c_2 completion) {
        super(completion);
        this.downloader = downloader;
    }

    @Override
    public final Object m(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.downloader.start(this);
    }
}
