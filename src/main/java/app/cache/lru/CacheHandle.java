/*
 * Holds the fileSystem and an LruCache built from the given size, fileSystem, directory and
 * coroutine context.
 */
package app.cache.lru;

import Q4.t_2;
import Q4.w_2;

import l4.d_2;

public final class CacheHandle {
    public final t_2 fileSystem;
    public final LruCache cache;

    public CacheHandle(long size, t_2 fileSystem, w_2 directory, d_2 coroutineContext) {
        this.fileSystem = fileSystem;
        cache = new LruCache(size, fileSystem, directory, coroutineContext);
    }
}
