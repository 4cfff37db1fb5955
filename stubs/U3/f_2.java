package U3;

/** kotlin.jvm.functions.Function3 under its minified name: f = invoke. */
public interface f_2<A, B, C, R> {
    R f(A a, B b, C c);
}
