/*
 * Connects cache entries to a TransferRunner. c casts its arguments and puts the key, with the
 * second argument's bitmap, extras and priority, into the runner's config cast to TransferConfig;
 * m returns the entry's priority.
 */
package app.cache;

import app.ime.TransferRunner;

import app.transfer.TransferConfig;

public final class TransferTaskAdapter extends I2.e0_2 {
    public final TransferRunner delegate;

    public TransferTaskAdapter(int i, TransferRunner transferRunner) {
        super(i);
        this.delegate = transferRunner;
    }

    @Override
    public final void c(Object obj, Object obj2, Object obj3) {
        // Each argument is cast on entry, so a key or entry of another type fails with
        // ClassCastException.
        CacheKey cacheKey = (CacheKey) obj;
        TransferEntry transferEntry = (TransferEntry) obj2;
        TransferEntry transferEntry2 = (TransferEntry) obj3;
        ((TransferConfig) this.delegate.config).put(cacheKey, transferEntry.bitmap, transferEntry.extras, transferEntry.priority);
    }

    @Override
    public final int m(Object obj, Object obj2) {
        CacheKey cacheKey = (CacheKey) obj;
        return ((TransferEntry) obj2).priority;
    }
}
