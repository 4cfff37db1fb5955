package U3;

/** kotlin.jvm.functions.Function2: g = invoke. */
public interface e_2 {
    Object g(Object p1, Object p2);
}
