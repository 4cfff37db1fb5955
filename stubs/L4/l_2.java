package L4;

import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

/** Minified holder; o is androidx.sqlite's execSQL. */
public final class l_2 {
    public static void o(String sql, SQLiteConnection connection) {
        SQLite.execSQL(connection, sql);
    }
    /** Y is kotlin.ResultKt.throwOnFailure. */
    public static void Y(Object result) { kotlin.ResultKt.throwOnFailure(result); }
}
