package G3;

/** Holder of kotlin.Unit.INSTANCE under its minified name. */
public final class o_2 {
    public static final kotlin.Unit a = kotlin.Unit.INSTANCE;
}
