package M3;

/** kotlin.coroutines.jvm.internal.ContinuationImpl: m = invokeSuspend. */
public abstract class c_2 extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public c_2(kotlin.coroutines.Continuation completion) { super(completion); }
    public abstract Object m(Object result);
    @Override protected final Object invokeSuspend(Object result) { return m(result); }
}
