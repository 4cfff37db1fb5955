package app.backup3;

/**
 * Persists the automatic backup schedule: whether it runs, over Wi-Fi only, and only while charging.
 */
public final class SaveScheduleSettings extends M3.i_2 implements U3.e_2 {
    public Object state;
    public final boolean automaticBackup;
    public final boolean wifiOnly;
    public final boolean chargingOnly;

    public SaveScheduleSettings(boolean z, boolean z2, boolean z3, K3.c_2 continuation) {
        super(2, continuation);
        this.automaticBackup = z;
        this.wifiOnly = z2;
        this.chargingOnly = z3;
    }

    @Override
    public final Object g(Object state, Object completion) {
        r1.b_2 prefs = (r1.b_2) state;
        SaveScheduleSettings continuation = (SaveScheduleSettings) k((K3.c_2) completion, prefs);
        kotlin.Unit unit = G3.o_2.a;
        continuation.m(unit);
        return unit;
    }

    @Override
    public final K3.c_2 k(K3.c_2 completion, Object state) {
        SaveScheduleSettings continuation = new SaveScheduleSettings(this.automaticBackup, this.wifiOnly, this.chargingOnly, completion);
        continuation.state = state;
        return continuation;
    }

    @Override
    public final Object m(Object obj) {
        L4.l_2.Y(obj);
        r1.b_2 mutable = (r1.b_2) this.state;
        mutable.d(PreferenceKeys.automaticBackupKey, this.automaticBackup);
        mutable.d(PreferenceKeys.wifiOnlyKey, this.wifiOnly);
        mutable.d(PreferenceKeys.chargingOnlyKey, this.chargingOnly);
        return G3.o_2.a;
    }
}
