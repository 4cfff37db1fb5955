package t;

/** foundation-layout's columnMeasurePolicy under its minified name. */
public final class s_2 {
    public static Object a(Object arrangement, Object alignment, M.p_2 composer, int changed) {
        return androidx.compose.foundation.layout.ColumnKt.columnMeasurePolicy((androidx.compose.foundation.layout.Arrangement.Vertical) arrangement, (androidx.compose.ui.Alignment.Horizontal) alignment, composer.c, changed);
    }
}
