package K3;

/** kotlin.coroutines.Continuation. */
public interface c_2<T> extends kotlin.coroutines.Continuation<T> {
}
