package app.backup3;

import androidx.datastore.preferences.core.MutablePreferences;

/**
 * Persists four backup source flags in one call.
 */
public final class SaveBackupMediaSettings extends M3.i_2 implements U3.e_2 {
    public Object state;
    public final boolean genericFiles;
    public final boolean otherMedia;
    public final boolean telegram;
    public final boolean whatsapp;

    /**
     * Argument order is whatsapp, telegram, otherMedia, genericFiles. k passes them back in that
     * order, so a parameter change must be made in both places.
     */
    public SaveBackupMediaSettings(boolean z, boolean z2, boolean z3, boolean z4, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.whatsapp = z;
        this.telegram = z2;
        this.otherMedia = z3;
        this.genericFiles = z4;
    }

    @Override
    public final Object g(Object state, Object completion) {
        MutablePreferences prefs = (MutablePreferences) state;
        SaveBackupMediaSettings continuation = (SaveBackupMediaSettings) k((kotlin.coroutines.Continuation) completion, prefs);
        kotlin.Unit unit = G3.o_2.a;
        continuation.m(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation k(kotlin.coroutines.Continuation completion, Object state) {
        boolean z = this.otherMedia;
        boolean z2 = this.genericFiles;
        SaveBackupMediaSettings continuation = new SaveBackupMediaSettings(this.whatsapp, this.telegram, z, z2, completion);
        continuation.state = state;
        return continuation;
    }

    @Override
    public final Object m(Object obj) {
        L4.l_2.Y(obj);
        MutablePreferences mutable = (MutablePreferences) this.state;
        mutable.set(PreferenceKeys.backupEverythingKey, this.whatsapp);
        mutable.set(PreferenceKeys.backupPhotosKey, this.telegram);
        mutable.set(PreferenceKeys.backupVideosKey, this.otherMedia);
        mutable.set(PreferenceKeys.backupFilesKey, this.genericFiles);
        return G3.o_2.a;
    }
}
