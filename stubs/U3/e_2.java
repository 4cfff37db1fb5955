package U3;

/** kotlin.jvm.functions.Function2 under its minified name; g is invoke. */
public interface e_2 extends kotlin.jvm.functions.Function2 {
    Object g(Object a, Object b);

    @Override default Object invoke(Object a, Object b) { return g(a, b); }
}
