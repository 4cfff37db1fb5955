/*
 * Holds three lists, an id and scratch slots across suspensions of BackupDownloader.loadLists, and
 * resumes by storing the result, setting the sign bit of label and passing itself back to
 * loadLists.
 */
package app.backup2;

import java.util.List;

public final class ListLoadContinuation extends M3.c_2 {
    public Object argument;
    public Object value;
    public Object element;
    public List firstList;
    public List secondList;
    public List thirdList;
    public long id;
    public Object result;
    public int label;
    public final BackupDownloader downloader;

    public ListLoadContinuation(BackupDownloader downloader, M3.c_2 completion) {
        super(completion);
        this.downloader = downloader;
    }

    @Override
    public final Object m(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.downloader.loadLists(this);
    }
}
