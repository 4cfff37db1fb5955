/*
 * Captures a checked flag, a label and a change callback, and forwards them to
 * BackupSettingsComposablesKt.ToggleRow when g is invoked.
 */
package app.backup.ui;

// Delega alla riga con interruttore e testo con i valori catturati
public final class StringFlagContent implements U3.e_2 {
    public final boolean checked;
    public final String label;
    public final U3.c_2 onChange;

    public StringFlagContent(boolean checked, String label, U3.c_2 onChange, int flags) {
        this.checked = checked;
        this.label = label;
        this.onChange = onChange;
    }

    @Override
    public final Object g(Object composerArg, Object changedArg) {
        M.p_2 composer = (M.p_2) composerArg;
        int changed = M.d_2.W(49);
        // Uses 49 for W, unlike the 1 used by ToggleContent.
        BackupSettingsComposablesKt.ToggleRow(this.checked, this.label, this.onChange, composer, changed);
        return G3.o_2.a;
    }
}
