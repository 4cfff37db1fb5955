package O2;

import androidx.room.util.TableInfo;

/** Room's TableInfo.Column under its minified name (arguments in the minified order). */
public final class i_2 {
    final TableInfo.Column column;

    public i_2(int primaryKeyPosition, int createdFrom, String name, String type, String defaultValue, boolean notNull) {
        column = new TableInfo.Column(name, type, notNull, primaryKeyPosition, defaultValue, createdFrom);
    }
}
