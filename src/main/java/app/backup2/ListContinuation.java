/*
 * Saves the receiver and argument of a suspended BackupDownloader.loadList call; m records the
 * resume value, sets the sign bit of label and calls loadList again with null and this object.
 */
package app.backup2;

public final class ListContinuation extends M3.c_2 {
    public BackupDownloader receiver;
    public Object argument;
    public Object result;
    public int label;
    public final BackupDownloader downloader;

    public ListContinuation(BackupDownloader downloader, M3.c_2 completion) {
        super(completion);
        this.downloader = downloader;
    }

    @Override
    public final Object m(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.downloader.loadList(null, this);
    }
}
