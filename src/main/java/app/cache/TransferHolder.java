/*
 * Pairs a CacheSink with a TransferConfig in two final fields that the constructor sets once.
 */
package app.cache;

import app.transfer.TransferConfig;

public final class TransferHolder {
    public final CacheSink sink;
    public final TransferConfig config;

    public TransferHolder(CacheSink cacheSink, TransferConfig transferConfig) {
        this.sink = cacheSink;
        this.config = transferConfig;
    }
}
