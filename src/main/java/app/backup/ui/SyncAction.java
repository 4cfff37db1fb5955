package app.backup.ui;

import app.backup3.ConflictPolicy;

/**
 * Saves three groups of settings each time a() runs: it reads the current state holder values and
 * calls the network, background and storage callbacks in that order.
 */
public final class SyncAction implements U3.a_2 {
    public final U3.e_2 onSaveNetwork;
    public final U3.f_2 onSaveBackground;
    public final U3.e_2 onSaveStorage;
    public final M.a0_2 mobileDataFlow;
    public final M.a0_2 monthlyLimitFlow;
    public final M.a0_2 backgroundFlow;
    public final M.a0_2 storagePolicyFlow;
    public final M.a0_2 deletionAcknowledgedFlow;

    public SyncAction(U3.e_2 onSaveNetwork, U3.f_2 onSaveBackground, U3.e_2 onSaveStorage, M.a0_2 mobileDataFlow, M.a0_2 monthlyLimitFlow, M.a0_2 backgroundFlow, M.a0_2 storagePolicyFlow, M.a0_2 deletionAcknowledgedFlow) {
        this.onSaveNetwork = onSaveNetwork;
        this.onSaveBackground = onSaveBackground;
        this.onSaveStorage = onSaveStorage;
        this.mobileDataFlow = mobileDataFlow;
        this.monthlyLimitFlow = monthlyLimitFlow;
        this.backgroundFlow = backgroundFlow;
        this.storagePolicyFlow = storagePolicyFlow;
        this.deletionAcknowledgedFlow = deletionAcknowledgedFlow;
    }

    @Override
    public final Object a() {
        // The monthly limit is read as any Number and narrowed with longValue, so an Integer 500
        // becomes 500L. A null in either holder throws here, before any callback runs.
        this.onSaveNetwork.g(Boolean.valueOf(((Boolean) this.mobileDataFlow.getValue()).booleanValue()), Long.valueOf(((Number) this.monthlyLimitFlow.getValue()).longValue()));
        // The first Boolean is the inverse of mobileDataFlow and the last is always FALSE. A null
        // flow value throws before the later callbacks run.
        this.onSaveBackground.f(Boolean.valueOf(!((Boolean) this.mobileDataFlow.getValue()).booleanValue()), Boolean.valueOf(((Boolean) this.backgroundFlow.getValue()).booleanValue()), Boolean.FALSE);
        // The policy is cast to ConflictPolicy without unboxing. A null acknowledgement value,
        // however, throws NullPointerException after the first two callbacks have already run.
        this.onSaveStorage.g((ConflictPolicy) this.storagePolicyFlow.getValue(), Boolean.valueOf(((Boolean) this.deletionAcknowledgedFlow.getValue()).booleanValue()));
        return G3.o_2.a;
    }
}
