package t;

import androidx.compose.ui.Modifier;

/** RowScope.weight (fill) under its minified name. */
public final class P_2 {
    public static Modifier a(Modifier modifier, float weight) {
        return androidx.compose.foundation.layout.RowScopeInstance.INSTANCE.weight(modifier, weight, true);
    }
}
