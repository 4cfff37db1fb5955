package M3;

/** kotlin.coroutines.jvm.internal.SuspendLambda: k = create (arguments swapped), m = invokeSuspend. */
public abstract class i_2 extends kotlin.coroutines.jvm.internal.SuspendLambda implements K3.c_2<Object> {
    public i_2(int arity, kotlin.coroutines.Continuation completion) { super(arity, completion); }
    public abstract K3.c_2 k(K3.c_2 completion, Object value);
    public abstract Object m(Object result);
    @Override protected final Object invokeSuspend(Object result) { return m(result); }
}
