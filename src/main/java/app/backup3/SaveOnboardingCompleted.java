/*
 * Records the end of onboarding: the chosen AppMode and ConflictPolicy as enum constant names, the
 * Telegram-only deletion flag, and onboardingCompletedKey set to true. g casts its first argument
 * to MutablePreferences, k copies the three values into a new instance with that state, and m on
 * the copy writes all four keys.
 */
package app.backup3;

import androidx.datastore.preferences.core.MutablePreferences;

public final class SaveOnboardingCompleted extends M3.i_2 implements U3.e_2 {
    public Object state;
    public final AppMode appMode;
    public final ConflictPolicy storageMode;
    public final boolean telegramOnlyDeletion;

    public SaveOnboardingCompleted(AppMode appMode, ConflictPolicy conflictPolicy, boolean z, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.appMode = appMode;
        this.storageMode = conflictPolicy;
        this.telegramOnlyDeletion = z;
    }

    @Override
    public final Object g(Object state, Object completion) {
        MutablePreferences prefs = (MutablePreferences) state;
        SaveOnboardingCompleted continuation = (SaveOnboardingCompleted) k((kotlin.coroutines.Continuation) completion, prefs);
        kotlin.Unit unit = G3.o_2.a;
        continuation.m(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation k(kotlin.coroutines.Continuation completion, Object state) {
        SaveOnboardingCompleted continuation = new SaveOnboardingCompleted(this.appMode, this.storageMode, this.telegramOnlyDeletion, completion);
        continuation.state = state;
        return continuation;
    }

    @Override
    public final Object m(Object obj) {
        L4.l_2.Y(obj);
        MutablePreferences mutable = (MutablePreferences) this.state;
        // name() stores the constant name, so renaming an AppMode or ConflictPolicy constant
        // changes the stored text, and the new text no longer matches values saved before.
        mutable.set(PreferenceKeys.appModeKey, this.appMode.name());
        mutable.set(PreferenceKeys.storageModeKey, this.storageMode.name());
        mutable.set(PreferenceKeys.telegramOnlyDeletionKey, this.telegramOnlyDeletion);
        // The completion flag is set in the same MutablePreferences as the mode values above.
        mutable.set(PreferenceKeys.onboardingCompletedKey, Boolean.TRUE);
        return G3.o_2.a;
    }
}
