/*
 * Holds the saved locals of BackupDownloader.enqueueEligibleMedia while that method is suspended.
 * These include the policy config, media settings, an iterator, a set, a map, the upload trigger,
 * the network type and counters. When the awaited value arrives, it re-enters that same method
 * with itself as the continuation.
 */
package app.backup2;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import net.lorvalor.media.data.BackupPolicyConfig;
import net.lorvalor.media.data.NetworkType;
import net.lorvalor.media.data.UploadTrigger;

import app.backup3.MediaSettings;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class BackupPolicyContinuation extends ContinuationImpl {
    public Object input;
    public int notified;
    public Iterator state;
    public final BackupDownloader scope;
    public BackupPolicyConfig value;
    public MediaSettings result;
    public int token;
    public BackupDownloader owner;
    public UploadTrigger trigger;
    public NetworkType networkType;
    public HashSet hashSet;
    public Map map;
    public int count;

    public BackupPolicyContinuation(BackupDownloader downloader, ContinuationImpl completion) {
        super(completion);
        this.scope = downloader;
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        this.input = outcome;
        // Setting the top bit of the label marks this frame as resuming, so that re-entry is not
        // taken as a fresh call.
        this.notified |= 0x80000000;
        // The null argument is only a placeholder, because the saved state travels in this object.
        return this.scope.enqueueEligibleMedia(null, this);
    }
}
