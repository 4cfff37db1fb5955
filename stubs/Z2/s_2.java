package Z2;

import androidx.room.RoomDatabase;
import androidx.room.coroutines.FlowUtil;
import androidx.sqlite.SQLiteConnection;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.flow.Flow;

/** Minified holder; x is Room's createFlow, the block getting the connection as a Q2.a_2. */
public final class s_2 {
    public static Flow x(RoomDatabase db, boolean inTransaction, String[] tableNames, Function1 block) {
        return FlowUtil.createFlow(db, inTransaction, tableNames, (SQLiteConnection connection) -> block.invoke(new Q2.a_2(connection)));
    }
}
