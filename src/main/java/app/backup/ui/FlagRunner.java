package app.backup.ui;

/**
 * Stores an enabled flag, a start and an end long, and a callback. Each g call passes them in that
 * order to BackupSettingsComposablesKt.MobileDataPolicyRow, casting its first argument to M.p_2.
 */
public final class FlagRunner implements U3.e_2 {
    public final boolean enabled;
    public final long start;
    public final long end;
    public final U3.e_2 callback;

    public FlagRunner(boolean enabled, long start, long end, U3.e_2 callback, int flags) {
        this.enabled = enabled;
        this.start = start;
        this.end = end;
        this.callback = callback;
    }

    @Override
    public final Object g(Object composerArg, Object changed) {
        M.p_2 composer = (M.p_2) composerArg;
        BackupSettingsComposablesKt.MobileDataPolicyRow(this.enabled, this.start, this.end, this.callback, composer, M.d_2.W(1));
        return G3.o_2.a;
    }
}
