/*
 * Captures the arguments of one BackupUiKt.showStatusBadge call and draws the badge when invoked.
 * The changed value is built from the fixed input 7 rather than from the caller's number.
 */
package app.backup.ui;

import Y.Modifier;
import U3.Function2;
import M.Composer;
import M.RuntimeHelpers;

public final class TextFieldContent implements Function2 {

    public final String text;
    public final int label;
    public final Modifier modifier;
    public final boolean enabled;
    public final int flags;

    /**
     * label is an int, not text, and flags goes to showStatusBadge as the last argument, after the
     * changed value.
     */
    public TextFieldContent(String text, int label, Modifier modifier, boolean enabled, int i, int flags) {
        this.text = text;
        this.label = label;
        this.modifier = modifier;
        this.enabled = enabled;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        int changed = RuntimeHelpers.updateChangedFlags(7);
        String str = this.text;
        boolean z = this.enabled;
        int i = this.flags;
        // flags is passed separately after changed, so it is never merged with the 7 used to build
        // the changed value.
        BackupUiKt.showStatusBadge(str, label, modifier, z, composer, changed, i);
        return G3.Unit.INSTANCE;
    }
}
