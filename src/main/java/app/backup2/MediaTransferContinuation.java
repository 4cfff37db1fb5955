/*
 * Saves the item list, its iterator, a name and start and end longs of a suspended transferMedia
 * call; m stores the incoming result, sets bit 31 of label and re-enters transferMedia with 0, 0,
 * null and this object.
 */
package app.backup2;

import java.util.Iterator;
import java.util.List;

public final class MediaTransferContinuation extends M3.c_2 {
    public BackupDownloader receiver;
    public List items;
    public Iterator iterator;
    public String name;
    public long start;
    public long end;
    public Object result;
    public int label;
    public final BackupDownloader downloader;

    public MediaTransferContinuation(BackupDownloader downloader, M3.c_2 completion) {
        super(completion);
        this.downloader = downloader;
    }

    @Override
    public final Object m(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.downloader.transferMedia(0L, 0L, null, this);
    }
}
