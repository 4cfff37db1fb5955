package t;

/** foundation-layout's box measure policy (maybeCachedBoxMeasurePolicy) under its minified name. */
public final class p_2 {
    public static Object e(Object alignment, boolean propagateMinConstraints) {
        return androidx.compose.foundation.layout.BoxKt.maybeCachedBoxMeasurePolicy((androidx.compose.ui.Alignment) alignment, propagateMinConstraints);
    }
}
