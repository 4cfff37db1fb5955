package J;

/** material3's LocalColorScheme under its minified name (internal to Kotlin callers). */
public final class O_2 {
    public static final androidx.compose.runtime.ProvidableCompositionLocal a = androidx.compose.material3.ColorSchemeKt.getLocalColorScheme();
}
