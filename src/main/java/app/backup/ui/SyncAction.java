package app.backup.ui;

import app.backup3.ConflictPolicy;

public final class SyncAction implements U3.a_2 {
    public final U3.e_2 onStateChanged;
    public final U3.f_2 onPair;
    public final U3.e_2 onValue;
    public final M.a0_2 enabledFlow;
    public final M.a0_2 timeFlow;
    public final M.a0_2 flagFlow;
    public final M.a0_2 modeFlow;
    public final M.a0_2 valueFlow;

    public SyncAction(U3.e_2 onStateChanged, U3.f_2 onPair, U3.e_2 onValue, M.a0_2 enabledFlow, M.a0_2 timeFlow, M.a0_2 flagFlow, M.a0_2 modeFlow, M.a0_2 valueFlow) {
        this.onStateChanged = onStateChanged;
        this.onPair = onPair;
        this.onValue = onValue;
        this.enabledFlow = enabledFlow;
        this.timeFlow = timeFlow;
        this.flagFlow = flagFlow;
        this.modeFlow = modeFlow;
        this.valueFlow = valueFlow;
    }

    @Override
    public final Object a() {
        // The three callbacks always run in this order, and each reads the flows when it is
        // called.
        this.onStateChanged.g(Boolean.valueOf(((Boolean) this.enabledFlow.getValue()).booleanValue()), Long.valueOf(((Number) this.timeFlow.getValue()).longValue()));
        // The first Boolean is the inverse of enabledFlow and the last is always FALSE. A null
        // flow value throws before the later callbacks run.
        this.onPair.f(Boolean.valueOf(!((Boolean) this.enabledFlow.getValue()).booleanValue()), Boolean.valueOf(((Boolean) this.flagFlow.getValue()).booleanValue()), Boolean.FALSE);
        this.onValue.g((ConflictPolicy) this.modeFlow.getValue(), Boolean.valueOf(((Boolean) this.valueFlow.getValue()).booleanValue()));
        return G3.o_2.a;
    }
}
