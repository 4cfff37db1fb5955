package H3;

/** kotlin.collections' EmptySet under its minified name: f = emptySet(). */
public final class z_2 {
    public static final java.util.Set f = kotlin.collections.SetsKt.emptySet();
}
