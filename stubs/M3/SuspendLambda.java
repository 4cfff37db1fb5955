package M3;

/**
 * kotlin.coroutines.jvm.internal.SuspendLambda under UploadSpeedCoroutine's invented name: its create takes
 * (completion, value), and the runtime's create hands on to it.
 */
public abstract class SuspendLambda extends kotlin.coroutines.jvm.internal.SuspendLambda {
    public SuspendLambda(int arity, kotlin.coroutines.Continuation completion) { super(arity, completion); }
    public abstract kotlin.coroutines.Continuation create(kotlin.coroutines.Continuation completion, Object value);
    @Override public kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        return create(completion, value);
    }
}
