/*
 * Sets the app mode preference to the text TELEGRAM_CLOUD. g casts its first argument to
 * MutablePreferences, k makes a new instance holding it in state, and m on the copy writes the
 * key.
 */
package app.backup3;

import androidx.datastore.preferences.core.MutablePreferences;

public final class SetDefaultAppMode extends M3.i_2 implements U3.e_2 {
    public Object state;

    public SetDefaultAppMode(kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
    }

    @Override
    public final Object g(Object state, Object completion) {
        MutablePreferences prefs = (MutablePreferences) state;
        SetDefaultAppMode continuation = (SetDefaultAppMode) k((kotlin.coroutines.Continuation) completion, prefs);
        kotlin.Unit unit = G3.o_2.a;
        continuation.m(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation k(kotlin.coroutines.Continuation completion, Object state) {
        SetDefaultAppMode continuation = new SetDefaultAppMode(completion);
        continuation.state = state;
        return continuation;
    }

    /**
     * Unlike InitTelegramCloudDefaults, this leaves the onboarding flag as it is, so a completed
     * onboarding stays completed.
     */
    @Override
    public final Object m(Object obj) {
        L4.l_2.Y(obj);
        ((MutablePreferences) this.state).set(PreferenceKeys.appModeKey, "TELEGRAM_CLOUD");
        return G3.o_2.a;
    }
}
