/*
 * Keeps the locals of a suspended BackupDownloader.loadMediaPage call: the key, the item list, the
 * current item with its name, MediaKind, detail, extension and reference, the start, end and
 * offset longs, and an index. m stores the resume value, sets the sign bit of label and calls
 * loadMediaPage with 0, null, null and itself.
 */
package app.backup2;

import java.util.List;

import net.lorvalor.media.data.MediaKind;

public final class MediaPageContinuation extends M3.c_2 {
    public int label;
    public BackupDownloader receiver;
    public String key;
    public List items;
    public Object argument;
    public Object value;
    public Object element;
    public Object entry;
    public Object item;
    public String name;
    public MediaKind kind;
    public String detail;
    public String extension;
    public String reference;
    public long start;
    public long end;
    public long offset;
    public int index;
    public Object result;
    public final BackupDownloader downloader;

    public MediaPageContinuation(BackupDownloader downloader, M3.c_2 completion) {
        super(completion);
        this.downloader = downloader;
    }

    @Override
    public final Object m(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.downloader.loadMediaPage(0L, null, null, this);
    }
}
