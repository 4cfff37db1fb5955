package app.backup3;

/**
 * Persists five backup category flags in one call.
 */
public final class SaveBackupTypeSettings extends M3.i_2 implements U3.e_2 {
    public Object state;
    public final boolean genericFiles;
    public final boolean camera;
    public final boolean otherMedia;
    public final boolean whatsapp;
    public final boolean telegram;

    /**
     * Argument order is camera, whatsapp, telegram, otherMedia, genericFiles. k rebuilds the copy in the same
     * order, so any change to this parameter order must be mirrored there.
     */
    public SaveBackupTypeSettings(boolean camera, boolean whatsapp, boolean telegram, boolean otherMedia, boolean genericFiles, K3.c_2 continuation) {
        super(2, continuation);
        this.camera = camera;
        this.whatsapp = whatsapp;
        this.telegram = telegram;
        this.otherMedia = otherMedia;
        this.genericFiles = genericFiles;
    }

    @Override
    public final Object g(Object state, Object completion) {
        r1.b_2 prefs = (r1.b_2) state;
        SaveBackupTypeSettings continuation = (SaveBackupTypeSettings) k((K3.c_2) completion, prefs);
        kotlin.Unit unit = G3.o_2.a;
        continuation.m(unit);
        return unit;
    }

    @Override
    public final K3.c_2 k(K3.c_2 completion, Object state) {
        boolean z = this.otherMedia;
        boolean z2 = this.genericFiles;
        SaveBackupTypeSettings continuation = new SaveBackupTypeSettings(this.camera, this.whatsapp, this.telegram, z, z2, completion);
        continuation.state = state;
        return continuation;
    }

    @Override
    public final Object m(Object obj) {
        L3.a_2 coroutineSingletons = L3.a_2.COROUTINE_SUSPENDED;
        L4.l_2.Y(obj);
        r1.b_2 mutable = (r1.b_2) this.state;
        mutable.d(PreferenceKeys.backupCameraKey, this.camera);
        mutable.d(PreferenceKeys.backupWhatsappKey, this.whatsapp);
        mutable.d(PreferenceKeys.backupTelegramKey, this.telegram);
        mutable.d(PreferenceKeys.backupOtherMediaKey, this.otherMedia);
        mutable.d(PreferenceKeys.backupGenericFilesKey, this.genericFiles);
        return G3.o_2.a;
    }
}
