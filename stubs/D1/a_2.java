package D1;

/** media3's Log under its minified name: j is d. */
public final class a_2 {
    public static void j(String tag, String message) { androidx.media3.common.util.Log.d(tag, message); }
}
