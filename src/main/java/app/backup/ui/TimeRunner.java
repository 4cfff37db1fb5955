package app.backup.ui;

/**
 * Holds a name, start and end longs and a Y.o_2 value, and forwards all four in that order to
 * BackupSettingsComposablesKt.SectionTitle each time g is called, with the fixed constant 7 as the
 * last argument.
 */
public final class TimeRunner implements U3.e_2 {
    public final String name;
    public final long start;
    public final long end;
    public final Y.o_2 scope;

    public TimeRunner(String name, long start, long end, Y.o_2 scope, int flags) {
        this.name = name;
        this.start = start;
        this.end = end;
        this.scope = scope;
    }

    @Override
    public final Object g(Object composerArg, Object changed) {
        M.p_2 composer = (M.p_2) composerArg;
        BackupSettingsComposablesKt.SectionTitle(this.name, this.start, this.end, this.scope, composer, M.d_2.W(7));
        return G3.o_2.a;
    }
}
