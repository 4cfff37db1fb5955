/*
 * Stores a device name under deviceNameKey after trimming it, and uses
 * DataStoreHelper.getDeviceDisplayName instead when the trimmed text is blank. g casts its first
 * argument to MutablePreferences, k makes a copy holding the name and that state, and m writes it.
 */
package app.backup3;

import androidx.datastore.preferences.core.MutablePreferences;

public final class SaveDeviceName extends M3.i_2 implements U3.e_2 {
    public Object state;
    public final String name;

    public SaveDeviceName(String str, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.name = str;
    }

    @Override
    public final Object g(Object state, Object completion) {
        MutablePreferences prefs = (MutablePreferences) state;
        SaveDeviceName continuation = (SaveDeviceName) k((kotlin.coroutines.Continuation) completion, prefs);
        kotlin.Unit unit = G3.o_2.a;
        continuation.m(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation k(kotlin.coroutines.Continuation completion, Object state) {
        SaveDeviceName continuation = new SaveDeviceName(this.name, completion);
        continuation.state = state;
        return continuation;
    }

    @Override
    public final Object m(Object obj) {
        L4.l_2.Y(obj);
        MutablePreferences mutable = (MutablePreferences) this.state;
        // For example, "  Den tablet  " is stored as "Den tablet", while "   " trims to empty,
        // counts as blank and is replaced by the display name.
        String trimString = kotlin.text.StringsKt.trim(this.name).toString();
        mutable.set(PreferenceKeys.deviceNameKey, kotlin.text.StringsKt.isBlank(trimString) ? DataStoreHelper.getDeviceDisplayName() : trimString);
        return G3.o_2.a;
    }
}
