package runtime;

/** kotlin.io.CloseableKt under an invented name. */
public final class CloseableUtils {
    public static void closeFinally(java.io.Closeable closeable, Throwable cause) { kotlin.io.CloseableKt.closeFinally(closeable, cause); }
}
