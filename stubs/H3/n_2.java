package H3;

/** kotlin.collections.CollectionsKt. */
public final class n_2 {
    public static java.util.List W0(Iterable items) { return kotlin.collections.CollectionsKt.toList(items); }
    public static java.util.Set b1(Iterable items) { return kotlin.collections.CollectionsKt.toSet(items); }

    public static <T> java.util.List<T> z0(Iterable<? extends T> items) { return kotlin.collections.CollectionsKt.reversed(items); }
}
