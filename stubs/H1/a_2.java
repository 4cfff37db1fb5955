package H1;

/** media3's RendererCapabilities under its minified name: f is create. */
public final class a_2 {
    public static int f(int formatSupport, int adaptiveSupport, int tunnelingSupport, int audioOffloadSupport) {
        return androidx.media3.exoplayer.RendererCapabilities.create(formatSupport, adaptiveSupport, tunnelingSupport, audioOffloadSupport);
    }
}
