/*
 * Holds the saved locals of a suspended BackupDownloader.runBackup call, including a collection, a
 * list, an index and a count, and resumes it by passing this same object back to runBackup.
 */
package app.backup2;

import java.util.Collection;
import java.util.List;

import app.telegram.ApiException;

public final class BackupContinuation extends M3.c_2 {
    public Object argument;
    public Object value;
    public Object element;
    public Object entry;
    public Object item;
    public Object current;
    public Collection collection;
    public List list;
    public int index;
    public int count;
    public Object result;
    public int label;
    public final BackupDownloader downloader;

    public BackupContinuation(BackupDownloader downloader, M3.c_2 completion) {
        super(completion);
        this.downloader = downloader;
    }

    @Override
    public final Object m(Object result) throws ApiException {
        this.result = result;
        // Setting bit 31 keeps the low bits of label but makes the whole value negative, so a
        // label of 1 becomes -2147483647.
        this.label |= Integer.MIN_VALUE;
        return this.downloader.runBackup(this);
    }
}
