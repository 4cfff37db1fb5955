package app.backup.ui;

/**
 * Binds a long value to an action, so that a later single Boolean is forwarded as the pair (flag,
 * value).
 */
public final class FlagLongCallback implements U3.c_2 {
    public final int mode;
    public final U3.e_2 action;
    public final long value;

    public FlagLongCallback(int mode, long value, U3.e_2 action) {
        this.mode = mode;
        this.action = action;
        this.value = value;
    }

    @Override
    public final Object invoke(Object flag) {
        int mode = this.mode;
        // Unboxing throws ClassCastException for a non-Boolean argument and NullPointerException
        // for null, before action runs.
        boolean booleanValue = ((Boolean) flag).booleanValue();
        switch (mode) {
            case 0:
                this.action.g(Boolean.valueOf(booleanValue), Long.valueOf(this.value));
                return G3.o_2.a;
            default:
                this.action.g(Boolean.valueOf(booleanValue), Long.valueOf(this.value));
                return G3.o_2.a;
        }
    }
}
