/*
 * Keeps a long size and two scratch slots across a suspension of fetchRemoteSize; m stores the
 * resume result, sets the sign bit of label and calls fetchRemoteSize with null, 0 and itself.
 */
package app.backup2;

public final class RemoteSizeContinuation extends M3.c_2 {
    public BackupDownloader receiver;
    public Object argument;
    public Object value;
    public long size;
    public Object result;
    public int label;
    public final BackupDownloader downloader;

    public RemoteSizeContinuation(BackupDownloader downloader, M3.c_2 completion) {
        super(completion);
        this.downloader = downloader;
    }

    @Override
    public final Object m(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.downloader.fetchRemoteSize(null, 0L, this);
    }
}
