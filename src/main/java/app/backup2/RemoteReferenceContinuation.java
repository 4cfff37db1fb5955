/*
 * Saves the receiver and current RemoteReferenceEntity of a suspended resolveRemoteReference call;
 * m records the value it is resumed with, sets bit 31 of label so it turns negative, and calls
 * resolveRemoteReference with null and this object.
 */
package app.backup2;

import net.lorvalor.media.data.RemoteReferenceEntity;

public final class RemoteReferenceContinuation extends M3.c_2 {
    public BackupDownloader receiver;
    public RemoteReferenceEntity reference;
    public Object result;
    public int label;
    public final BackupDownloader downloader;

    public RemoteReferenceContinuation(BackupDownloader downloader, M3.c_2 completion) {
        super(completion);
        this.downloader = downloader;
    }

    @Override
    public final Object m(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.downloader.resolveRemoteReference(null, this);
    }
}
