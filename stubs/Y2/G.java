package Y2;

import kotlin.enums.EnumEntriesKt;

/** Minified holder; F is Kotlin's enumEntries(values()), z its compareValues. */
public final class G {
    public static <E extends Enum<E>> N3.a_2<E> F(E[] values) {
        return new N3.a_2<>(EnumEntriesKt.enumEntries(values));
    }

    public static <T extends Comparable<?>> int z(T a, T b) {
        return kotlin.comparisons.ComparisonsKt.compareValues(a, b);
    }
}
