package W3;

import androidx.room.util.StringUtil;

/** Minified holder; e is Room's appendPlaceholders. */
public final class a_2 {
    public static void e(int count, StringBuilder builder) {
        StringUtil.appendPlaceholders(builder, count);
    }
}
