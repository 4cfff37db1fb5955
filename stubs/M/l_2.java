package M;

/** androidx.compose.runtime.Composer.Empty under its minified name. */
public final class l_2 {
    public static final Object a = androidx.compose.runtime.Composer.Companion.getEmpty();
}
