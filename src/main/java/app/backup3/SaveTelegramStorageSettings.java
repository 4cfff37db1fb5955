/*
 * Updates the storage mode and the Telegram-only deletion flag while leaving app mode and
 * onboarding state alone. g casts its first argument to MutablePreferences, k copies both values
 * into a new instance with that state, and m writes the ConflictPolicy constant name and the flag.
 */
package app.backup3;

import androidx.datastore.preferences.core.MutablePreferences;

public final class SaveTelegramStorageSettings extends M3.i_2 implements U3.e_2 {
    public Object state;
    public final ConflictPolicy mode;
    public final boolean telegramOnlyDeletion;

    /**
     * z is the deletion flag; k passes the policy and the flag back in this order.
     */
    public SaveTelegramStorageSettings(ConflictPolicy conflictPolicy, boolean z, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.mode = conflictPolicy;
        this.telegramOnlyDeletion = z;
    }

    @Override
    public final Object g(Object state, Object completion) {
        MutablePreferences prefs = (MutablePreferences) state;
        SaveTelegramStorageSettings continuation = (SaveTelegramStorageSettings) k((kotlin.coroutines.Continuation) completion, prefs);
        kotlin.Unit unit = G3.o_2.a;
        continuation.m(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation k(kotlin.coroutines.Continuation completion, Object state) {
        SaveTelegramStorageSettings continuation = new SaveTelegramStorageSettings(this.mode, this.telegramOnlyDeletion, completion);
        continuation.state = state;
        return continuation;
    }

    @Override
    public final Object m(Object obj) {
        L4.l_2.Y(obj);
        MutablePreferences mutable = (MutablePreferences) this.state;
        // SaveOnboardingCompleted writes these same two keys, so whichever runs later decides the
        // stored values.
        mutable.set(PreferenceKeys.storageModeKey, this.mode.name());
        mutable.set(PreferenceKeys.telegramOnlyDeletionKey, this.telegramOnlyDeletion);
        return G3.o_2.a;
    }
}
