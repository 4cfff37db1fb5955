package app.backup3;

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
    public SaveBackupMediaSettings(boolean everything, boolean photos, boolean videos, boolean files, K3.c_2 continuation) {
        super(2, continuation);
        this.everything = everything;
        this.photos = photos;
        this.videos = videos;
        this.files = files;
    }

    @Override
    public final Object g(Object state, Object completion) {
        r1.b_2 prefs = (r1.b_2) state;
        SaveBackupMediaSettings continuation = (SaveBackupMediaSettings) k((K3.c_2) completion, prefs);
        kotlin.Unit unit = G3.o_2.a;
        continuation.m(unit);
        return unit;
    }

    @Override
    public final K3.c_2 k(K3.c_2 completion, Object state) {
        boolean z = this.videos;
        boolean z2 = this.files;
        SaveBackupMediaSettings continuation = new SaveBackupMediaSettings(this.everything, this.photos, z, z2, completion);
        continuation.state = state;
        return continuation;
    }

    @Override
    public final Object m(Object obj) {
        L3.a_2 coroutineSingletons = L3.a_2.COROUTINE_SUSPENDED;
        L4.l_2.Y(obj);
        r1.b_2 mutable = (r1.b_2) this.state;
        mutable.d(PreferenceKeys.backupEverythingKey, this.everything);
        mutable.d(PreferenceKeys.backupPhotosKey, this.photos);
        mutable.d(PreferenceKeys.backupVideosKey, this.videos);
        mutable.d(PreferenceKeys.backupFilesKey, this.files);
        return G3.o_2.a;
    }
}
