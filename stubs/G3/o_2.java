package G3;

/** kotlin.Unit under its minified name: a is Unit.INSTANCE. */
public final class o_2 {
    public static final kotlin.Unit a = kotlin.Unit.INSTANCE;
}
