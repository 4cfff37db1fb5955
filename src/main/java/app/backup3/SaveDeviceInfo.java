/*
 * Writes a device id and a device name to their two preference keys in one pass. g casts its first
 * argument to MutablePreferences, k copies both strings into a new instance holding that state,
 * and m on the copy writes them.
 */
package app.backup3;

import androidx.datastore.preferences.core.MutablePreferences;

public final class SaveDeviceInfo extends M3.i_2 implements U3.e_2 {
    public Object state;
    public final String deviceId;
    public final String deviceName;

    /**
     * str is the id and str2 the name; k passes them back in that order.
     */
    public SaveDeviceInfo(String str, String str2, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.deviceId = str;
        this.deviceName = str2;
    }

    @Override
    public final Object g(Object state, Object completion) {
        MutablePreferences prefs = (MutablePreferences) state;
        SaveDeviceInfo continuation = (SaveDeviceInfo) k((kotlin.coroutines.Continuation) completion, prefs);
        kotlin.Unit unit = G3.o_2.a;
        continuation.m(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation k(kotlin.coroutines.Continuation completion, Object state) {
        SaveDeviceInfo continuation = new SaveDeviceInfo(this.deviceId, this.deviceName, completion);
        continuation.state = state;
        return continuation;
    }

    @Override
    public final Object m(Object obj) {
        L4.l_2.Y(obj);
        MutablePreferences mutable = (MutablePreferences) this.state;
        mutable.set(PreferenceKeys.deviceIdKey, this.deviceId);
        // Unlike SaveDeviceName, this writes the name as given, with no trimming and no fallback
        // for blank text.
        mutable.set(PreferenceKeys.deviceNameKey, this.deviceName);
        return G3.o_2.a;
    }
}
