package J;

/** material3's LocalTypography under its minified name (internal to Kotlin callers). */
public final class P1_2 {
    public static final androidx.compose.runtime.ProvidableCompositionLocal a = androidx.compose.material3.TypographyKt.getLocalTypography();
}
