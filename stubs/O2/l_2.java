package O2;

import androidx.room.util.TableInfo;
import androidx.sqlite.SQLiteConnection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** Room's TableInfo under its minified name; b is TableInfo.read. */
public final class l_2 {
    private final TableInfo info;

    private l_2(TableInfo info) {
        this.info = info;
    }

    public l_2(String name, Map<String, i_2> columns, Set<j_2> foreignKeys, Set<k_2> indices) {
        Map<String, TableInfo.Column> realColumns = new HashMap<>();
        columns.forEach((key, column) -> realColumns.put(key, column.column));
        Set<TableInfo.ForeignKey> realForeignKeys = new HashSet<>();
        foreignKeys.forEach(foreignKey -> realForeignKeys.add(foreignKey.foreignKey));
        Set<TableInfo.Index> realIndices = new HashSet<>();
        indices.forEach(index -> realIndices.add(index.index));
        info = new TableInfo(name, realColumns, realForeignKeys, realIndices);
    }

    public static l_2 b(String name, SQLiteConnection connection) {
        return new l_2(TableInfo.read(connection, name));
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof l_2 && info.equals(((l_2) other).info);
    }

    @Override
    public int hashCode() {
        return info.hashCode();
    }

    @Override
    public String toString() {
        return info.toString();
    }
}
