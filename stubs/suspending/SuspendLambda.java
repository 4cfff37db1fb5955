package suspending;

/** kotlin.coroutines.jvm.internal.SuspendLambda under an invented name; create takes its arguments reversed. */
public abstract class SuspendLambda extends kotlin.coroutines.jvm.internal.SuspendLambda implements coroutines.Continuation<Object> {
    public SuspendLambda(int arity, coroutines.Continuation completion) { super(arity, completion); }

    public abstract coroutines.Continuation create(coroutines.Continuation completion, Object value);
}
