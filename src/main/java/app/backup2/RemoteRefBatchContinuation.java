/*
 * Holds the reference list, two iterators, a saved Throwable, the current RemoteReferenceEntity,
 * an id and an index for a suspended processRemoteReferences call; m stores the result, sets the
 * sign bit of label and re-enters processRemoteReferences with null, 0 and itself.
 */
package app.backup2;

import java.util.Iterator;
import java.util.List;

import net.lorvalor.media.data.RemoteReferenceEntity;

public final class RemoteRefBatchContinuation extends M3.c_2 {
    public Object argument;
    public Object value;
    public List references;
    public Iterator iterator;
    public Throwable failure;
    public Iterator remainingIterator;
    public RemoteReferenceEntity reference;
    public long id;
    public int index;
    public Object result;
    public int label;
    public final BackupDownloader downloader;

    public RemoteRefBatchContinuation(BackupDownloader downloader, M3.c_2 completion) {
        super(completion);
        this.downloader = downloader;
    }

    @Override
    public final Object m(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.downloader.processRemoteReferences(null, 0L, this);
    }
}
