package K3;

/** kotlin.coroutines.Continuation under an invented name; of() lets a runtime continuation pass where it is typed. */
public interface Continuation<T> extends kotlin.coroutines.Continuation<T> {
    static Continuation of(Object c) { return c == null || c instanceof Continuation ? (Continuation) c : new Of((kotlin.coroutines.Continuation) c); }
    final class Of<T> implements Continuation<T> {
        private final kotlin.coroutines.Continuation<T> real;
        Of(kotlin.coroutines.Continuation<T> real) { this.real = real; }
        @Override public kotlin.coroutines.CoroutineContext getContext() { return real.getContext(); }
        @Override public void resumeWith(Object result) { real.resumeWith(result); }
    }
}
