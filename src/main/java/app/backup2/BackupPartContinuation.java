/*
 * Keeps the state of a suspended processBackupParts call, including its part iterator, current
 * BackupPartEntity, collection and running size, and resumes it by calling processBackupParts with
 * a null first argument and this object.
 */
package app.backup2;

import java.util.Collection;
import java.util.Iterator;

import net.lorvalor.media.data.BackupPartEntity;

public final class BackupPartContinuation extends M3.c_2 {
    public BackupDownloader receiver;
    public Object argument;
    public Object value;
    public Object element;
    public Iterator iterator;
    public BackupPartEntity part;
    public Collection collection;
    public long size;
    public int index;
    public Object result;
    public int label;
    public final BackupDownloader downloader;

    public BackupPartContinuation(BackupDownloader downloader, M3.c_2 completion) {
        super(completion);
        this.downloader = downloader;
    }

    @Override
    public final Object m(Object result) {
        this.result = result;
        // OR-ing in Integer.MIN_VALUE sets only the sign bit, so a label of 3 becomes -2147483645
        // while the low bits still read 3.
        this.label |= Integer.MIN_VALUE;
        return this.downloader.processBackupParts(null, this);
    }
}
