package O2;

import androidx.room.util.TableInfo;
import java.util.List;

/** Room's TableInfo.ForeignKey under its minified name. */
public final class j_2 {
    final TableInfo.ForeignKey foreignKey;

    public j_2(String referenceTable, String onDelete, String onUpdate, List<String> columnNames, List<String> referenceColumnNames) {
        foreignKey = new TableInfo.ForeignKey(referenceTable, onDelete, onUpdate, columnNames, referenceColumnNames);
    }
}
