package U3;

/** kotlin.jvm.functions.Function5 under an invented name. */
public interface FiveBoolAction {
    Object invoke(Object a, Object b, Object c, Object d, Object e);
}
