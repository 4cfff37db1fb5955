package h3;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteConnection;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/** Room's DBUtil under its minified name. */
public final class f_2 {
    private f_2() {
    }

    /** DBUtil.performSuspending; the block gets the connection as a Q2.a_2. */
    public static Object Q(Continuation continuation, Function1 block, RoomDatabase db, boolean isReadOnly, boolean inTransaction) {
        return DBUtil.performSuspending(db, isReadOnly, inTransaction, (SQLiteConnection connection) -> block.invoke(new Q2.a_2(connection)), continuation);
    }
}
