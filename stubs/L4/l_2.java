package L4;

import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

/** Minified holder; o is androidx.sqlite's execSQL; Y and j are kotlin.ResultKt's throwOnFailure and createFailure. */
public final class l_2 {
    public static void o(String sql, SQLiteConnection connection) {
        SQLite.execSQL(connection, sql);
    }

    public static void Y(Object result) { kotlin.ResultKt.throwOnFailure(result instanceof G3.j_2 ? kotlin.ResultKt.createFailure(((G3.j_2) result).exception) : result); }

    public static Object j(Throwable exception) { return new G3.j_2(exception); }

    /** Cached material icons: t Delete (trash); b the folder card's chevron, built on first use. */
    public static androidx.compose.ui.graphics.vector.ImageVector t() { return androidx.compose.material.icons.filled.DeleteKt.getDelete(androidx.compose.material.icons.Icons.Filled.INSTANCE); }
    public static androidx.compose.ui.graphics.vector.ImageVector b;
}
