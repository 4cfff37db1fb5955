/*
 * Saves the minimum file size rules for photos, videos and files, each as an enabled flag plus a
 * byte minimum. g casts its first argument to MutablePreferences, k copies all six values into a
 * new instance with that state, and m writes six keys.
 */
package app.backup3;

import androidx.datastore.preferences.core.MutablePreferences;

public final class SaveThresholdSettings extends M3.i_2 implements U3.e_2 {
    public Object state;
    public final boolean fileThresholdEnabled;
    public final long fileMinBytes;
    public final boolean photoThresholdEnabled;
    public final long photoMinBytes;
    public final boolean videoThresholdEnabled;
    public final long videoMinBytes;

    /**
     * Arguments come as flag-then-minimum pairs for photo, video and file; the fields are declared
     * in another order, so the assignments go by name.
     */
    public SaveThresholdSettings(boolean z, long j, boolean z2, long j2, boolean z3, long j3, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.photoThresholdEnabled = z;
        this.photoMinBytes = j;
        this.videoThresholdEnabled = z2;
        this.videoMinBytes = j2;
        this.fileThresholdEnabled = z3;
        this.fileMinBytes = j3;
    }

    @Override
    public final Object g(Object state, Object completion) {
        MutablePreferences prefs = (MutablePreferences) state;
        SaveThresholdSettings continuation = (SaveThresholdSettings) k((kotlin.coroutines.Continuation) completion, prefs);
        kotlin.Unit unit = G3.o_2.a;
        continuation.m(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation k(kotlin.coroutines.Continuation completion, Object state) {
        // The copy is built with the pairs in constructor order; only the file pair is read into
        // locals first.
        boolean z = this.fileThresholdEnabled;
        long j = this.fileMinBytes;
        SaveThresholdSettings continuation = new SaveThresholdSettings(this.photoThresholdEnabled, this.photoMinBytes, this.videoThresholdEnabled, this.videoMinBytes, z, j, completion);
        continuation.state = state;
        return continuation;
    }

    @Override
    public final Object m(Object obj) {
        L4.l_2.Y(obj);
        MutablePreferences mutable = (MutablePreferences) this.state;
        // Negative sizes are stored as 0
        mutable.set(PreferenceKeys.photoThresholdEnabledKey, this.photoThresholdEnabled);
        // For example, a photo minimum of -5 is stored as 0 and 2048 as 2048. The minimum is
        // written even when its flag is false, so it is kept while the rule is off.
        mutable.set(PreferenceKeys.photoMinBytesKey, Long.valueOf(this.photoMinBytes < 0 ? 0L : this.photoMinBytes));
        mutable.set(PreferenceKeys.videoThresholdEnabledKey, this.videoThresholdEnabled);
        mutable.set(PreferenceKeys.videoMinBytesKey, Long.valueOf(this.videoMinBytes < 0 ? 0L : this.videoMinBytes));
        mutable.set(PreferenceKeys.fileThresholdEnabledKey, this.fileThresholdEnabled);
        // The comparison is written the other way round but gives the same result: values of 0 and
        // above are kept, and values below 0 become 0.
        mutable.set(PreferenceKeys.fileMinBytesKey, Long.valueOf(this.fileMinBytes >= 0 ? this.fileMinBytes : 0L));
        return G3.o_2.a;
    }
}
