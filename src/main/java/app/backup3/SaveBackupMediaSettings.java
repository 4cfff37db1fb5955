/*
 * Writes the everything, photos, videos and files flags to their four boolean preference keys. g
 * casts its first argument to MutablePreferences, k returns a new instance carrying the same flags
 * with that object in state, and m on the copy does the writes and returns the Unit value.
 */
package app.backup3;

import androidx.datastore.preferences.core.MutablePreferences;

/**
 * Persists four backup type flags in one call.
 */
public final class SaveBackupMediaSettings extends M3.i_2 implements U3.e_2 {
    public Object state;
    public final boolean files;
    public final boolean videos;
    public final boolean photos;
    public final boolean everything;

    /**
     * Argument order is everything, photos, videos, files. k passes them back in that
     * order, so a parameter change must be made in both places.
     */
    public SaveBackupMediaSettings(boolean everything, boolean photos, boolean videos, boolean files, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.everything = everything;
        this.photos = photos;
        this.videos = videos;
        this.files = files;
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
        // Each g call works on a new copy, so a write never changes this instance's final flags or
        // its own state.
        boolean z = this.videos;
        boolean z2 = this.files;
        SaveBackupMediaSettings continuation = new SaveBackupMediaSettings(this.everything, this.photos, z, z2, completion);
        continuation.state = state;
        return continuation;
    }

    @Override
    public final Object m(Object obj) {
        L4.l_2.Y(obj);
        MutablePreferences mutable = (MutablePreferences) this.state;
        // Each flag is stored as passed with no cross-checks, so everything=true still saves
        // photos, videos and files exactly as given.
        mutable.set(PreferenceKeys.backupEverythingKey, this.everything);
        mutable.set(PreferenceKeys.backupPhotosKey, this.photos);
        mutable.set(PreferenceKeys.backupVideosKey, this.videos);
        mutable.set(PreferenceKeys.backupFilesKey, this.files);
        return G3.o_2.a;
    }
}
