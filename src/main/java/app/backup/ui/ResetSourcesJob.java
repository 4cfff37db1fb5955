package app.backup.ui;

/**
 * A one-shot coroutine step that moves the setup flow from the Telegram step to the sources step
 * once the client reports a ready login.
 */
public final class ResetSourcesJob extends M3.i_2 implements U3.e_2 {
    public final TelegramClient state;
    public final M.a0_2 stepFlow;

    public ResetSourcesJob(TelegramClient state, M.a0_2 stepFlow, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.state = state;
        this.stepFlow = stepFlow;
    }

    @Override
    public final Object g(Object scope, Object continuation) {
        // Each call builds a fresh job through k with the given continuation and runs its body
        // once.
        return ((ResetSourcesJob) k((kotlin.coroutines.Continuation) continuation, (kotlinx.coroutines.CoroutineScope) scope)).m(G3.o_2.a);
    }

    @Override
    public final kotlin.coroutines.Continuation k(kotlin.coroutines.Continuation continuation, Object value) {
        return new ResetSourcesJob(state, stepFlow, continuation);
    }

    @Override
    public final Object m(Object result) {
        L4.l_2.Y(result);
        // Both conditions are needed: any other step, or a login that is not yet READY, leaves
        // stepFlow unchanged. Running the job again after the switch changes nothing.
        if (this.stepFlow.getValue() == SetupStep.TELEGRAM && this.state.loginStep == TelegramLoginStep.READY) {
            this.stepFlow.setValue(SetupStep.SOURCES);
        }
        return G3.o_2.a;
    }
}
