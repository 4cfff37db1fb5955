package H3;

/** kotlin.collections.EmptySet under an invented name. */
public final class EmptyValue {
    public static final Object INSTANCE = kotlin.collections.SetsKt.emptySet();
}
