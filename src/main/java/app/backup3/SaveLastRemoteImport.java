/*
 * Records an import time as a Long under lastRemoteImportKey. g casts its first argument to
 * MutablePreferences, k makes a new instance with the same time and that state, and m on the copy
 * writes it.
 */
package app.backup3;

import androidx.datastore.preferences.core.MutablePreferences;

public final class SaveLastRemoteImport extends M3.i_2 implements U3.e_2 {
    public Object state;
    public final long importTime;

    public SaveLastRemoteImport(long j, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.importTime = j;
    }

    @Override
    public final Object g(Object state, Object completion) {
        MutablePreferences prefs = (MutablePreferences) state;
        SaveLastRemoteImport continuation = (SaveLastRemoteImport) k((kotlin.coroutines.Continuation) completion, prefs);
        kotlin.Unit unit = G3.o_2.a;
        continuation.m(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation k(kotlin.coroutines.Continuation completion, Object state) {
        SaveLastRemoteImport continuation = new SaveLastRemoteImport(this.importTime, completion);
        continuation.state = state;
        return continuation;
    }

    @Override
    public final Object m(Object obj) {
        L4.l_2.Y(obj);
        MutablePreferences mutable = (MutablePreferences) this.state;
        // No range check is applied, so whatever long is passed, including 0 or a negative value,
        // overwrites the stored time.
        mutable.set(PreferenceKeys.lastRemoteImportKey, Long.valueOf(this.importTime));
        return G3.o_2.a;
    }
}
