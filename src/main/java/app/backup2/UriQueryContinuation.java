/*
 * Keeps a Comparable, Uri, name and size across a suspension of BackupDownloader.queryUri; m
 * stores the resume result, sets the sign bit of label and calls queryUri with null, 0 and this
 * object.
 */
package app.backup2;

import android.net.Uri;

public final class UriQueryContinuation extends M3.c_2 {
    public Object argument;
    public Object value;
    public Comparable comparable;
    public Uri uri;
    public String name;
    public long size;
    public Object result;
    public int label;
    public final BackupDownloader downloader;

    public UriQueryContinuation(BackupDownloader downloader, M3.c_2 completion) {
        super(completion);
        this.downloader = downloader;
    }

    @Override
    public final Object m(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.downloader.queryUri(null, 0L, this);
    }
}
