package util;

/** androidx.documentfile's closeQuietly under an invented name; the caller sorts the failures. */
public final class CoroutineUtils {
    public static void closeQuietly(AutoCloseable closeable) throws Exception { closeable.close(); }
}
