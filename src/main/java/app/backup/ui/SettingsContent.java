/*
 * Holds the eleven arguments of one GalleryHelpers.MediaGalleryContent call and passes them on in
 * the same order each time it is invoked. The Composer comes from the first argument, and the
 * changed value is built from 1.
 */
package app.backup.ui;

import java.util.List;

import U3.ActionCallback;
import U3.Function2;
import U3.TextCallback;
import Y.Modifier;
import M.Composer;
import M.RuntimeHelpers;
import app.gallery.GalleryHelpers;

public final class SettingsContent implements Function2 {

    public final List items;
    public final String title;
    public final boolean enabled;
    public final LocalFileAvailabilityCheck kind;
    public final boolean checked;
    public final TextCallback onToggle;
    public final ActionCallback onClick;
    public final TextCallback onSecondary;
    public final TextCallback onTertiary;
    public final TextCallback onExtra;
    public final Modifier modifier;

    /**
     * Four TextCallbacks and one ActionCallback arrive together, so only position keeps them
     * apart. The TextCallbacks land in onToggle, onSecondary, onTertiary and onExtra, in that
     * order.
     */
    public SettingsContent(List list, String str, boolean z, LocalFileAvailabilityCheck localFileAvailabilityCheck, boolean z2, TextCallback textCallback, ActionCallback actionCallback, TextCallback textCallback2, TextCallback textCallback3, TextCallback textCallback4, Modifier modifier, int i) {
        this.items = list;
        this.title = str;
        this.enabled = z;
        this.kind = localFileAvailabilityCheck;
        this.checked = z2;
        this.onToggle = textCallback;
        this.onClick = actionCallback;
        this.onSecondary = textCallback2;
        this.onTertiary = textCallback3;
        this.onExtra = textCallback4;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        int changed = RuntimeHelpers.updateChangedFlags(1);
        List list = this.items;
        String str = this.title;
        boolean z = this.enabled;
        LocalFileAvailabilityCheck localFileAvailabilityCheck = this.kind;
        boolean z2 = this.checked;
        TextCallback textCallback = this.onExtra;
        Modifier modifier = this.modifier;
        ActionCallback actionCallback = this.onClick;
        // Positions must line up with MediaGalleryContent: onToggle sixth, onClick seventh,
        // onSecondary eighth, onTertiary ninth, onExtra tenth and modifier eleventh, followed by
        // the composer and changed. Reordering two TextCallbacks would compile but wire the wrong
        // handlers.
        GalleryHelpers.MediaGalleryContent(list, str, z, localFileAvailabilityCheck, z2, this.onToggle, actionCallback, this.onSecondary, this.onTertiary, textCallback, modifier, composer, changed);
        return G3.Unit.INSTANCE;
    }
}
