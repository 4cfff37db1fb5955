/*
 * Stores a cache size limit as a Long under cacheMaxBytesKey, raising small values to a floor. g
 * casts its first argument to MutablePreferences, k makes a copy with the same limit and that
 * state, and m writes it.
 */
package app.backup3;

import androidx.datastore.preferences.core.MutablePreferences;

public final class SaveCacheMaxBytes extends M3.i_2 implements U3.e_2 {
    public Object state;
    public final long maxBytes;

    public SaveCacheMaxBytes(long j, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.maxBytes = j;
    }

    @Override
    public final Object g(Object state, Object completion) {
        MutablePreferences prefs = (MutablePreferences) state;
        SaveCacheMaxBytes continuation = (SaveCacheMaxBytes) k((kotlin.coroutines.Continuation) completion, prefs);
        kotlin.Unit unit = G3.o_2.a;
        continuation.m(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation k(kotlin.coroutines.Continuation completion, Object state) {
        SaveCacheMaxBytes continuation = new SaveCacheMaxBytes(this.maxBytes, completion);
        continuation.state = state;
        return continuation;
    }

    @Override
    public final Object m(Object obj) {
        L4.l_2.Y(obj);
        MutablePreferences mutable = (MutablePreferences) this.state;
        // The stored cache limit is at least 128 MiB
        mutable.set(PreferenceKeys.cacheMaxBytesKey, Long.valueOf(this.maxBytes < 134217728L ? 134217728L : this.maxBytes));
        return G3.o_2.a;
    }
}
