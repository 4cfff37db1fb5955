package M3;

import kotlin.coroutines.Continuation;

/**
 * kotlin.coroutines.jvm.internal.SuspendLambda under its minified name: k is create (arguments
 * reversed), m is invokeSuspend, g is invoke. The runtime's scope and continuation are wrapped into
 * the minified names the decompiled bodies cast them to.
 */
public abstract class i_2 extends kotlin.coroutines.jvm.internal.SuspendLambda {
    public i_2(int arity, K3.c_2 completion) { super(arity, completion); }

    public abstract K3.c_2 k(K3.c_2 completion, Object value);

    public abstract Object m(Object result);

    public abstract Object g(Object scope, Object completion);

    @Override public Continuation create(Object value, Continuation completion) { return k(K3.c_2.of(completion), e4.x_2.of(value)); }

    @Override public Object invokeSuspend(Object result) { return m(result); }

    public Object invoke(Object scope, Object completion) { return g(e4.x_2.of(scope), K3.c_2.of(completion)); }
}
