package t;

/** foundation-layout's rowMeasurePolicy under its minified name. */
public final class N_2 {
    public static Object a(Object arrangement, Object alignment, M.p_2 composer, int changed) {
        return androidx.compose.foundation.layout.RowKt.rowMeasurePolicy((androidx.compose.foundation.layout.Arrangement.Horizontal) arrangement, (androidx.compose.ui.Alignment.Vertical) alignment, composer.c, changed);
    }
}
