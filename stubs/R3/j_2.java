package R3;

/** kotlin.io.FilesKt under its minified name: h0 is copyTo(target, overwrite = true). */
public final class j_2 {
    public static java.io.File h0(java.io.File source, java.io.File target) { return kotlin.io.FilesKt.copyTo(source, target, true, 8192); }
}
