package K3;

/** kotlin.coroutines.Continuation; of() lets a runtime continuation pass where this name is typed. */
public interface c_2<T> extends kotlin.coroutines.Continuation<T> {
    static c_2 of(Object c) { return c == null || c instanceof c_2 ? (c_2) c : new Of((kotlin.coroutines.Continuation) c); }

    final class Of<T> implements c_2<T> {
        private final kotlin.coroutines.Continuation<T> real;
        Of(kotlin.coroutines.Continuation<T> real) { this.real = real; }
        @Override public kotlin.coroutines.CoroutineContext getContext() { return real.getContext(); }
        @Override public void resumeWith(Object result) { real.resumeWith(result); }
    }
}
