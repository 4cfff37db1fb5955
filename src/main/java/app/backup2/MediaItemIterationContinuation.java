/*
 * Holds the iterator, current MediaItemEntity, index and id of a suspended iterateMediaItems loop;
 * m stores the resume value, sets bit 31 of label so it turns negative while its low bits are
 * kept, and calls iterateMediaItems with 0 and itself.
 */
package app.backup2;

import java.util.Iterator;

import net.lorvalor.media.data.MediaItemEntity;

public final class MediaItemIterationContinuation extends M3.c_2 {
    public BackupDownloader receiver;
    public Object argument;
    public Iterator iterator;
    public MediaItemEntity mediaItem;
    public int index;
    public long id;
    public Object result;
    public int label;
    public final BackupDownloader downloader;

    public MediaItemIterationContinuation(BackupDownloader downloader, M3.c_2 completion) {
        super(completion);
        this.downloader = downloader;
    }

    @Override
    public final Object m(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.downloader.iterateMediaItems(0, this);
    }
}
