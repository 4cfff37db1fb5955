package app.backup.ui;

import app.backup3.ConflictPolicy;

public final class StateSyncAction implements U3.a_2 {
    public final int mode;
    public final U3.e_2 callback;
    public final M.a0_2 pathFlow;
    public final M.a0_2 valueFlow;

    public StateSyncAction(U3.e_2 callback, M.a0_2 pathFlow, M.a0_2 valueFlow, int mode) {
        this.mode = mode;
        this.callback = callback;
        this.pathFlow = pathFlow;
        this.valueFlow = valueFlow;
    }

    @Override
    public final Object a() {
        switch (this.mode) {
            case 0:
                // Mode 0 passes the path text after trim together with the current value
                // string.
                this.callback.g(kotlin.text.StringsKt.trim((String) this.pathFlow.getValue()).toString(), (String) this.valueFlow.getValue());
                return G3.o_2.a;
            default:
                // Any other mode reads a ConflictPolicy and a Boolean; a null Boolean throws on
                // unboxing.
                this.callback.g((ConflictPolicy) this.pathFlow.getValue(), Boolean.valueOf(((Boolean) this.valueFlow.getValue()).booleanValue()));
                return G3.o_2.a;
        }
    }
}
