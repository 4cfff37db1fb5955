package e4;

/** kotlinx.coroutines.CoroutineScope under its minified name; of() lets a runtime scope pass where this name is typed. */
public interface x_2 extends kotlinx.coroutines.CoroutineScope {
    static x_2 of(Object s) { return s == null || s instanceof x_2 ? (x_2) s : new Of((kotlinx.coroutines.CoroutineScope) s); }

    final class Of implements x_2 {
        private final kotlinx.coroutines.CoroutineScope real;
        Of(kotlinx.coroutines.CoroutineScope real) { this.real = real; }
        @Override public kotlin.coroutines.CoroutineContext getCoroutineContext() { return real.getCoroutineContext(); }
    }
}
