/*
 * Sets two starting preferences on a MutablePreferences: the app mode becomes the text
 * TELEGRAM_CLOUD and the onboarding-completed flag becomes false. g casts its first argument to
 * MutablePreferences, k builds a new instance holding it in state, and m on that copy does both
 * writes, so state must be assigned before m runs.
 */
package app.backup3;

import androidx.datastore.preferences.core.MutablePreferences;

public final class InitTelegramCloudDefaults extends M3.i_2 implements U3.e_2 {
    public Object state;

    public InitTelegramCloudDefaults(kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
    }

    @Override
    public final Object g(Object state, Object completion) {
        MutablePreferences prefs = (MutablePreferences) state;
        InitTelegramCloudDefaults continuation = (InitTelegramCloudDefaults) k((kotlin.coroutines.Continuation) completion, prefs);
        kotlin.Unit unit = G3.o_2.a;
        continuation.m(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation k(kotlin.coroutines.Continuation completion, Object state) {
        InitTelegramCloudDefaults continuation = new InitTelegramCloudDefaults(completion);
        continuation.state = state;
        return continuation;
    }

    @Override
    public final Object m(Object obj) {
        L4.l_2.Y(obj);
        MutablePreferences mutable = (MutablePreferences) this.state;
        mutable.set(PreferenceKeys.appModeKey, "TELEGRAM_CLOUD");
        // Writing false here clears a true value that SaveOnboardingCompleted stored earlier.
        mutable.set(PreferenceKeys.onboardingCompletedKey, Boolean.FALSE);
        return G3.o_2.a;
    }
}
