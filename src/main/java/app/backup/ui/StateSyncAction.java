package app.backup.ui;

import app.backup3.ConflictPolicy;

/**
 * Reads two state holders at the moment a() runs and passes their current values to a two-argument
 * callback, typed according to mode.
 */
public final class StateSyncAction implements U3.a_2 {
    public final int mode;
    public final U3.e_2 callback;
    public final M.a0_2 idFlow;
    public final M.a0_2 pinFlow;

    public StateSyncAction(U3.e_2 callback, M.a0_2 idFlow, M.a0_2 pinFlow, int mode) {
        this.mode = mode;
        this.callback = callback;
        this.idFlow = idFlow;
        this.pinFlow = pinFlow;
    }

    @Override
    public final Object a() {
        switch (this.mode) {
            case 0:
                // Mode 0 passes the id text after trim together with the current PIN
                // string.
                this.callback.g(kotlin.text.StringsKt.trim((String) this.idFlow.getValue()).toString(), (String) this.pinFlow.getValue());
                return G3.o_2.a;
            default:
                // Any mode other than 0 treats idFlow as holding a ConflictPolicy and pinFlow as
                // holding a Boolean; a null pinFlow value throws NullPointerException during
                // unboxing.
                this.callback.g((ConflictPolicy) this.idFlow.getValue(), Boolean.valueOf(((Boolean) this.pinFlow.getValue()).booleanValue()));
                return G3.o_2.a;
        }
    }
}
