package app.backup3;

import androidx.datastore.preferences.core.MutablePreferences;

/**
 * Persists five backup category flags in one call.
 */
public final class SaveBackupTypeSettings extends M3.i_2 implements U3.e_2 {
    public Object state;
    public final boolean camera;
    public final boolean everything;
    public final boolean files;
    public final boolean photos;
    public final boolean videos;

    /**
     * Argument order is everything, photos, videos, files, camera. k rebuilds the copy in the same
     * order, so any change to this parameter order must be mirrored there.
     */
    public SaveBackupTypeSettings(boolean z, boolean z2, boolean z3, boolean z4, boolean z5, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.everything = z;
        this.photos = z2;
        this.videos = z3;
        this.files = z4;
        this.camera = z5;
    }

    @Override
    public final Object g(Object state, Object completion) {
        MutablePreferences prefs = (MutablePreferences) state;
        SaveBackupTypeSettings continuation = (SaveBackupTypeSettings) k((kotlin.coroutines.Continuation) completion, prefs);
        kotlin.Unit unit = G3.o_2.a;
        continuation.m(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation k(kotlin.coroutines.Continuation completion, Object state) {
        boolean z = this.files;
        boolean z2 = this.camera;
        SaveBackupTypeSettings continuation = new SaveBackupTypeSettings(this.everything, this.photos, this.videos, z, z2, completion);
        continuation.state = state;
        return continuation;
    }

    @Override
    public final Object m(Object obj) {
        L4.l_2.Y(obj);
        MutablePreferences mutable = (MutablePreferences) this.state;
        mutable.set(PreferenceKeys.backupCameraKey, this.everything);
        mutable.set(PreferenceKeys.backupWhatsappKey, this.photos);
        mutable.set(PreferenceKeys.backupTelegramKey, this.videos);
        mutable.set(PreferenceKeys.backupOtherMediaKey, this.files);
        mutable.set(PreferenceKeys.backupGenericFilesKey, this.camera);
        return G3.o_2.a;
    }
}
