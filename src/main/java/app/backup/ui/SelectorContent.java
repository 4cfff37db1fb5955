/*
 * Captures the arguments of one GalleryHelpers.ActionBar call (a text, an int, a
 * LocalFileAvailabilityCheck and three callbacks) and draws that bar each time it is invoked with
 * a Composer.
 */
package app.backup.ui;

import U3.ActionCallback;
import U3.Function2;
import U3.TextCallback;
import M.Composer;
import M.RuntimeHelpers;
import app.gallery.GalleryHelpers;

public final class SelectorContent implements Function2 {

    public final String text;
    public final int value;
    public final LocalFileAvailabilityCheck kind;
    public final TextCallback onSelect;
    public final ActionCallback onClick;
    public final TextCallback onDismiss;

    /**
     * The two TextCallbacks are told apart only by position: onSelect is the fourth argument and
     * onDismiss the sixth, in the same places ActionBar receives them.
     */
    public SelectorContent(String str, int i, LocalFileAvailabilityCheck localFileAvailabilityCheck, TextCallback textCallback, ActionCallback actionCallback, TextCallback textCallback2, int i2) {
        this.text = str;
        this.value = i;
        this.kind = localFileAvailabilityCheck;
        this.onSelect = textCallback;
        this.onClick = actionCallback;
        this.onDismiss = textCallback2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The changed value is always built from the fixed input 1; the caller's number is used
        // only for its null check.
        int changed = RuntimeHelpers.updateChangedFlags(1);
        ActionCallback actionCallback = this.onClick;
        TextCallback textCallback = this.onDismiss;
        GalleryHelpers.ActionBar(this.text, this.value, this.kind, this.onSelect, actionCallback, textCallback, composer, changed);
        return G3.Unit.INSTANCE;
    }
}
