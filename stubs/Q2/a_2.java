package Q2;

import androidx.sqlite.SQLiteConnection;

/**
 * androidx.sqlite.SQLiteConnection under its minified name. It wraps the connection Room hands to
 * a DAO call (see h3.f_2.Q and Z2.s_2.x), so the generated code's e0(sql) gives minified statements.
 */
public final class a_2 implements SQLiteConnection {
    private final SQLiteConnection connection;

    public a_2(SQLiteConnection connection) {
        this.connection = connection;
    }

    public c_2 e0(String sql) {
        return prepare(sql);
    }

    @Override
    public c_2 prepare(String sql) {
        return new c_2(connection.prepare(sql));
    }

    @Override
    public void close() {
        connection.close();
    }
}
