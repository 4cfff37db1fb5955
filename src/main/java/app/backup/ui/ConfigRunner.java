package app.backup.ui;

/**
 * Captures a name, an enabled flag, a size and a callback, and on each g call forwards them
 * unchanged to BackupSettingsComposablesKt.StorageUsageRow, with the first g argument cast to
 * M.p_2.
 */
public final class ConfigRunner implements U3.e_2 {
    public final String name;
    public final boolean enabled;
    public final long size;
    public final U3.e_2 callback;

    public ConfigRunner(String name, boolean enabled, long size, U3.e_2 callback, int flags) {
        this.name = name;
        this.enabled = enabled;
        this.size = size;
        this.callback = callback;
    }

    @Override
    public final Object g(Object composerArg, Object changed) {
        M.p_2 composer = (M.p_2) composerArg;
        // The last argument is always built from the fixed constant 7.
        BackupSettingsComposablesKt.StorageUsageRow(this.name, this.enabled, this.size, this.callback, composer, M.d_2.W(7));
        return G3.o_2.a;
    }
}
