package M3;

/**
 * kotlin.coroutines.jvm.internal.SuspendLambda under UploadSpeedCoroutine's invented name: its create takes
 * (completion, value), and the runtime's create hands on to it with the continuation under K3.Continuation.
 */
public abstract class SuspendLambda extends kotlin.coroutines.jvm.internal.SuspendLambda implements K3.Continuation<Object> {
    public SuspendLambda(int arity, kotlin.coroutines.Continuation completion) { super(arity, completion); }
    public abstract K3.Continuation create(K3.Continuation completion, Object value);
    @Override public kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        return create(K3.Continuation.of(completion), value);
    }
}
