package M1;

/** The HandlerThread supplier of media3's asynchronous adapter factory under its minified name. */
public final class c_2 {
    public final int trackType;

    public c_2(int trackType, int kind) { this.trackType = trackType; }
}
