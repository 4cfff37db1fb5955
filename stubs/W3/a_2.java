package W3;

import androidx.room.util.StringUtil;

/** Minified holder; e is Room's appendPlaceholders. */
public final class a_2 {
    /** The viewer's play icon, built once by its duration badge (ScreenContentLambda2 index 4). */
    public static androidx.compose.ui.graphics.vector.ImageVector e;

    public static void e(int count, StringBuilder builder) {
        StringUtil.appendPlaceholders(builder, count);
    }
}
