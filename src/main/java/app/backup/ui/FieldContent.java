/*
 * Holds the arguments of one GalleryHelpers.IconLabel call and replays them when invoked as a
 * two-argument callback, taking the Composer from the first argument.
 */
package app.backup.ui;

import androidx.compose.ui.graphics.vector.ImageVector;
import Y.Modifier;
import U3.Function2;
import M.Composer;
import M.RuntimeHelpers;
import app.gallery.GalleryHelpers;

public final class FieldContent implements Function2 {

    public final ImageVector shape;
    public final String text;
    public final long value;
    public final Modifier modifier;
    public final int flags;
    public final int flags2;

    /**
     * The constructor's order (i, i2, j, modifier, str, imageVector) differs from the field order:
     * i becomes flags and i2 becomes flags2.
     */
    public FieldContent(int i, int i2, long j, Modifier modifier, String str, ImageVector imageVector) {
        this.shape = imageVector;
        this.text = str;
        this.value = j;
        this.modifier = modifier;
        this.flags = i;
        this.flags2 = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Only flags is merged with 1 for the changed value, and flags2 passes through unchanged.
        // Example: flags 4 gives an input of 5.
        int changed = RuntimeHelpers.updateChangedFlags(this.flags | 1);
        ImageVector imageVector = this.shape;
        String str = this.text;
        Modifier modifier = this.modifier;
        GalleryHelpers.IconLabel(changed, this.flags2, this.value, composer, modifier, str, imageVector);
        return G3.Unit.INSTANCE;
    }
}
