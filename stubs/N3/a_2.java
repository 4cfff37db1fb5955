package N3;

import java.util.AbstractList;
import java.util.List;

/** kotlin.enums.EnumEntries under its minified name: a read-only list over the real EnumEntries. */
public final class a_2<E> extends AbstractList<E> {
    private final List<E> entries;

    public a_2(List<E> entries) {
        this.entries = entries;
    }

    @Override
    public E get(int index) {
        return entries.get(index);
    }

    @Override
    public int size() {
        return entries.size();
    }
}
