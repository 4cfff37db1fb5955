package M3;

/**
 * kotlin.coroutines.jvm.internal.SuspendLambda: k = create (arguments swapped), m = invokeSuspend,
 * and a subclass's U3.e_2.g = invoke. create and invoke hand the runtime's scope and continuation on
 * as they are.
 */
public abstract class i_2 extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public i_2(int arity, kotlin.coroutines.Continuation completion) { super(arity, completion); }
    public abstract kotlin.coroutines.Continuation k(kotlin.coroutines.Continuation completion, Object value);
    public abstract Object m(Object result);
    @Override protected final Object invokeSuspend(Object result) { return m(result); }
    @Override public kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) { return k(completion, value); }
    @Override public Object invoke(Object scope, Object completion) { return ((U3.e_2) this).g(scope, completion); }
}
