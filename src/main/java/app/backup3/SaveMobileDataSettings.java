/*
 * Saves whether mobile data may be used and a monthly byte limit, and keeps the Wi-Fi-only flag as
 * the opposite of that choice. g casts its first argument to MutablePreferences, k makes a copy
 * with both values and that state, and m writes three keys.
 */
package app.backup3;

import androidx.datastore.preferences.core.MutablePreferences;

public final class SaveMobileDataSettings extends M3.i_2 implements U3.e_2 {
    public Object state;
    public final boolean mobileDataEnabled;
    public final long monthlyLimitBytes;

    public SaveMobileDataSettings(boolean mobileDataEnabled, long monthlyLimitBytes, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.mobileDataEnabled = mobileDataEnabled;
        this.monthlyLimitBytes = monthlyLimitBytes;
    }

    @Override
    public final Object g(Object state, Object completion) {
        MutablePreferences prefs = (MutablePreferences) state;
        SaveMobileDataSettings continuation = (SaveMobileDataSettings) k((kotlin.coroutines.Continuation) completion, prefs);
        kotlin.Unit unit = G3.o_2.a;
        continuation.m(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation k(kotlin.coroutines.Continuation completion, Object state) {
        SaveMobileDataSettings continuation = new SaveMobileDataSettings(this.mobileDataEnabled, this.monthlyLimitBytes, completion);
        continuation.state = state;
        return continuation;
    }

    @Override
    public final Object m(Object obj) {
        L4.l_2.Y(obj);
        MutablePreferences mutable = (MutablePreferences) this.state;
        mutable.set(PreferenceKeys.mobileDataEnabledKey, this.mobileDataEnabled);
        // Writing both flags in the same step keeps them opposite after this call: enabled true
        // stores wifiOnly false, and enabled false stores wifiOnly true.
        mutable.set(PreferenceKeys.wifiOnlyKey, !this.mobileDataEnabled);
        // A negative limit is stored as 0; for example, -1 becomes 0 and 5000000000 is kept.
        mutable.set(PreferenceKeys.mobileDataMonthlyLimitBytesKey, Long.valueOf(this.monthlyLimitBytes < 0 ? 0L : this.monthlyLimitBytes));
        return G3.o_2.a;
    }
}
