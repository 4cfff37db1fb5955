package M3;

/**
 * kotlin.coroutines.jvm.internal.SuspendLambda: k = create (arguments swapped), m = invokeSuspend,
 * and a subclass's U3.e_2.g = invoke. create and invoke wrap the runtime's scope and continuation
 * into the minified names the decompiled bodies cast them to, so withContext can run them.
 */
public abstract class i_2 extends kotlin.coroutines.jvm.internal.SuspendLambda implements K3.c_2<Object>, kotlin.jvm.functions.Function2<Object, Object, Object> {
    public i_2(int arity, kotlin.coroutines.Continuation completion) { super(arity, completion); }
    public abstract K3.c_2 k(K3.c_2 completion, Object value);
    public abstract Object m(Object result);
    @Override protected final Object invokeSuspend(Object result) { return m(result); }
    @Override public kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) { return k(K3.c_2.of(completion), value); }
    @Override public Object invoke(Object scope, Object completion) { return ((U3.e_2) this).g(scope, K3.c_2.of(completion)); }
}
