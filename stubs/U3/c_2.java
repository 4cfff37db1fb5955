package U3;

/** kotlin.jvm.functions.Function1 under its minified name. */
public interface c_2<P, R> extends kotlin.jvm.functions.Function1<P, R> {
}
