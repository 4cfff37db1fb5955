package U3;

/** kotlin.jvm.functions.Function1 under an invented name. */
public interface TextCallback extends kotlin.jvm.functions.Function1<Object, Object> {
}
