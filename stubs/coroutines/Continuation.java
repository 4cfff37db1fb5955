package coroutines;

/** kotlin.coroutines.Continuation under an invented name. */
public interface Continuation<T> extends kotlin.coroutines.Continuation<T> {
}
