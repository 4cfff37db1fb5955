/*
 * Coroutine body that, under the cache's lock, trims an open LruCache and rebuilds its journal
 * once redundant operations build up. Each failure is recorded in a flag instead of being thrown.
 */
package app.cache.lru;

import G3.o_2;

import L4.l_2;

import Y2.G;

import kotlinx.coroutines.CoroutineScope;

import java.io.IOException;

import kotlin.coroutines.Continuation;

import M3.i_2;

import U3.e_2;

public final class CleanupTask extends i_2 implements e_2 {
    public final LruCache cache;

    public CleanupTask(LruCache cache, Continuation continuation) {
        super(2, continuation);
        this.cache = cache;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        // g builds a fresh task through k and runs m on it at once with o_2.a.
        return ((CleanupTask) k((Continuation) obj2, (CoroutineScope) obj)).m(o_2.a);
    }

    @Override
    public final Continuation k(Continuation continuation, Object obj) {
        return new CleanupTask(cache, continuation);
    }

    @Override
    public final Object m(Object result) {
        l_2.Y(result);
        var cache = this.cache;
        synchronized (cache) {
            // A cache that is not yet initialized or is already closed is left untouched.
            if (!cache.initialized || cache.closed) {
                return o_2.a;
            }
            try {
                cache.trimToSize();
            } catch (IOException e) {
                // A trim failure is only flagged, so the journal check below still runs.
                cache.trimFailed = true;
            }
            try {
                // The threshold is 2000 redundant journal records; at 1999 no rebuild happens.
                if (cache.redundantOpCount >= 2000) {
                    cache.rebuildJournal();
                }
            } catch (IOException e) {
                cache.rebuildFailed = true;
                cache.journalError = G.e(new Q4.f_2());
            }
            return o_2.a;
        }
    }
}
