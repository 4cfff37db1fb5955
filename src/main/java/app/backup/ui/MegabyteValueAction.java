/*
 * Reads the String in state and passes it to callback. Kinds 0 to 2 pass it as text, while any
 * other kind, as set by the two-argument constructor, parses it as a whole number of megabytes and
 * passes bytes as a Long.
 */
package app.backup.ui;

public final class MegabyteValueAction implements U3.a_2 {
    public final int kind;
    public final M.a0_2 state;
    public final U3.c_2 callback;

    public MegabyteValueAction(M.a0_2 state, U3.c_2 callback) {
        this.kind = 3;
        this.state = state;
        this.callback = callback;
    }


    public MegabyteValueAction(U3.c_2 callback, M.a0_2 state, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.state = state;
    }

    @Override
    public final Object a() {
        U3.c_2 callback = this.callback;
        switch (this.kind) {
            case 0:
                callback.invoke((String) this.state.getValue());
                return G3.o_2.a;
            case 1:
                callback.invoke((String) this.state.getValue());
                return G3.o_2.a;
            case 2:
                callback.invoke((String) this.state.getValue());
                return G3.o_2.a;
            default:
                // toLongOrNull gives null for blank, decimal or non-numeric text such as "1.5",
                // and in that case the callback is not called.
                Number megabytes = kotlin.text.StringsKt.toLongOrNull((String) this.state.getValue());
                if (megabytes != null) {
                    // Megabytes to bytes.
                    Long bytes = megabytes.longValue() * 1048576L;
                    callback.invoke(bytes);
                }
                return G3.o_2.a;
        }
    }
}
