package app.backup3;

/**
 * Records the onboarding choices and marks onboarding complete.
 */
public final class SaveOnboardingCompleted extends M3.i_2 implements U3.e_2 {
    public Object state;
    public final AppMode appMode;
    public final ConflictPolicy storageMode;
    public final boolean telegramOnlyDeletion;

    public SaveOnboardingCompleted(AppMode appMode, ConflictPolicy conflictPolicy, boolean z, K3.c_2 continuation) {
        super(2, continuation);
        this.appMode = appMode;
        this.storageMode = conflictPolicy;
        this.telegramOnlyDeletion = z;
    }

    @Override
    public final Object g(Object state, Object completion) {
        r1.b_2 prefs = (r1.b_2) state;
        SaveOnboardingCompleted continuation = (SaveOnboardingCompleted) k((K3.c_2) completion, prefs);
        kotlin.Unit unit = G3.o_2.a;
        continuation.m(unit);
        return unit;
    }

    @Override
    public final K3.c_2 k(K3.c_2 completion, Object state) {
        SaveOnboardingCompleted continuation = new SaveOnboardingCompleted(this.appMode, this.storageMode, this.telegramOnlyDeletion, completion);
        continuation.state = state;
        return continuation;
    }

    @Override
    public final Object m(Object obj) {
        L4.l_2.Y(obj);
        r1.b_2 mutable = (r1.b_2) this.state;
        // Constant names are stored, so renaming an AppMode or ConflictPolicy constant changes the
        // saved values.
        mutable.d(PreferenceKeys.appModeKey, this.appMode.name());
        mutable.d(PreferenceKeys.storageModeKey, this.storageMode.name());
        mutable.d(PreferenceKeys.telegramOnlyDeletionKey, this.telegramOnlyDeletion);
        // Set in the same call as the choices it confirms, after them.
        mutable.d(PreferenceKeys.onboardingCompletedKey, Boolean.TRUE);
        return G3.o_2.a;
    }
}
