/*
 * Writes the camera, whatsapp, telegram, otherMedia and genericFiles flags to their five boolean
 * preference keys. g casts its first argument to MutablePreferences, k returns a new instance with
 * the same flags and that object in state, and m on the copy performs the writes and returns the
 * Unit value.
 */
package app.backup3;

import androidx.datastore.preferences.core.MutablePreferences;

public final class SaveBackupTypeSettings extends M3.i_2 implements U3.e_2 {
    public Object state;
    /**
     * The fields are declared in a different order from the constructor parameters; the
     * constructor and k match them by name.
     */
    public final boolean genericFiles;
    public final boolean camera;
    public final boolean otherMedia;
    public final boolean whatsapp;
    public final boolean telegram;

    /**
     * Argument order is camera, whatsapp, telegram, otherMedia, genericFiles. k rebuilds the copy in the same
     * order, so any change to this parameter order must be mirrored there.
     */
    public SaveBackupTypeSettings(boolean camera, boolean whatsapp, boolean telegram, boolean otherMedia, boolean genericFiles, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.camera = camera;
        this.whatsapp = whatsapp;
        this.telegram = telegram;
        this.otherMedia = otherMedia;
        this.genericFiles = genericFiles;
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
        boolean z = this.otherMedia;
        boolean z2 = this.genericFiles;
        // g runs m on this new copy, so this instance's state stays as it was.
        SaveBackupTypeSettings continuation = new SaveBackupTypeSettings(this.camera, this.whatsapp, this.telegram, z, z2, completion);
        continuation.state = state;
        return continuation;
    }

    @Override
    public final Object m(Object obj) {
        L4.l_2.Y(obj);
        MutablePreferences mutable = (MutablePreferences) this.state;
        // Every call overwrites all five keys, whether or not a value changed.
        mutable.set(PreferenceKeys.backupCameraKey, this.camera);
        mutable.set(PreferenceKeys.backupWhatsappKey, this.whatsapp);
        mutable.set(PreferenceKeys.backupTelegramKey, this.telegram);
        mutable.set(PreferenceKeys.backupOtherMediaKey, this.otherMedia);
        mutable.set(PreferenceKeys.backupGenericFilesKey, this.genericFiles);
        return G3.o_2.a;
    }
}
