package L4;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

/** Minified holder; p is Room's getColumnIndexOrThrow. */
public final class d_2 {
    public static int p(SQLiteStatement statement, String name) {
        return SQLiteStatementUtil.getColumnIndexOrThrow(statement, name);
    }

    /** Cached material icon: u PhotoAlbum (albums). */
    public static androidx.compose.ui.graphics.vector.ImageVector u() { return androidx.compose.material.icons.filled.PhotoAlbumKt.getPhotoAlbum(androidx.compose.material.icons.Icons.Filled.INSTANCE); }
}
