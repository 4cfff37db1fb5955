/*
 * Captures two booleans and a callback, and forwards them to
 * BackupSettingsComposablesKt.ConfirmationPanel when g is invoked.
 */
package app.backup.ui;

// Delega al pannello di conferma con i valori catturati
public final class ToggleContent implements U3.e_2 {
    public final boolean checked;
    /**
     * checked and enabled are both boolean and reach ConfirmationPanel by position, so swapping
     * them compiles but changes the panel.
     */
    public final boolean enabled;
    public final U3.a_2 onToggle;

    public ToggleContent(boolean checked, boolean enabled, U3.a_2 onToggle, int flags) {
        this.checked = checked;
        this.enabled = enabled;
        this.onToggle = onToggle;
    }

    @Override
    public final Object g(Object composerArg, Object changedArg) {
        M.p_2 composer = (M.p_2) composerArg;
        int changed = M.d_2.W(1);
        BackupSettingsComposablesKt.ConfirmationPanel(this.checked, this.enabled, this.onToggle, composer, changed);
        return G3.o_2.a;
    }
}
