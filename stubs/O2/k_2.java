package O2;

import androidx.room.util.TableInfo;
import java.util.List;

/** Room's TableInfo.Index under its minified name. */
public final class k_2 {
    final TableInfo.Index index;

    public k_2(String name, boolean unique, List<String> columns, List<String> orders) {
        index = new TableInfo.Index(name, unique, columns, orders);
    }
}
