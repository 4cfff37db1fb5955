package U3;

/** kotlin.jvm.functions.Function2: g = invoke. The type parameters are those the Kotlin content lambdas name. */
public interface e_2<A, B, R> {
    Object g(Object p1, Object p2);
}
