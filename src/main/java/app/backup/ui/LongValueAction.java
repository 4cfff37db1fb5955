package app.backup.ui;

/**
 * When a() runs, either writes a stored long into a state holder or forwards it together with TRUE
 * to a two-argument callback.
 */
public final class LongValueAction implements U3.a_2 {
    public final int mode;
    public final long value;
    public final Object target;

    /**
     * The first two branches of a() cast target to M.a0_2, so this constructor pairs with mode 0
     * or 1.
     */
    public LongValueAction(long value, M.a0_2 target, int mode) {
        this.mode = mode;
        this.value = value;
        this.target = target;
    }

    /**
     * Fixes mode at 2, so a() takes the default branch, where target is cast to U3.e_2.
     */
    public LongValueAction(U3.e_2 target, long value) {
        this.mode = 2;
        this.target = target;
        this.value = value;
    }

    @Override
    public final Object a() {
        int mode = this.mode;
        long value = this.value;
        Object target = this.target;
        switch (mode) {
            case 0:
                ((M.a0_2) target).setValue(Long.valueOf(value));
                return G3.o_2.a;
            case 1:
                ((M.a0_2) target).setValue(Long.valueOf(value));
                return G3.o_2.a;
            default:
                ((U3.e_2) target).g(Boolean.TRUE, Long.valueOf(value));
                return G3.o_2.a;
        }
    }
}
