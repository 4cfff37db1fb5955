package B1;

import androidx.room.util.SQLiteConnectionUtil;
import androidx.sqlite.SQLiteConnection;

/** Minified holder; A is Room's getTotalChangedRows. */
public final class j_2 {
    public static int A(SQLiteConnection connection) {
        return SQLiteConnectionUtil.getTotalChangedRows(connection);
    }
    /** n is ContextCompat.checkSelfPermission. */
    public static int n(android.content.Context context, String permission) {
        return androidx.core.content.ContextCompat.checkSelfPermission(context, permission);
    }
    /** z is a material icon getter (the background card's header; the battery icon, as its text is about battery limits). */
    public static androidx.compose.ui.graphics.vector.ImageVector z() {
        return androidx.compose.material.icons.filled.BatteryChargingFullKt.getBatteryChargingFull(androidx.compose.material.icons.Icons.Filled.INSTANCE);
    }

    /** Cached material icon: v Sync. */
    public static androidx.compose.ui.graphics.vector.ImageVector v() { return androidx.compose.material.icons.filled.SyncKt.getSync(androidx.compose.material.icons.Icons.Filled.INSTANCE); }
}
