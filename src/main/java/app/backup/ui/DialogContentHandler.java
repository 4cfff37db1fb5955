/*
 * Forwards a composable call with a boolean and one stored object. Index 0 draws a selection
 * indicator and uses the object as its Modifier. Any other index passes the object, as a
 * ComposableLambda, to VisibleContent.show along with enabled.
 */
package app.backup.ui;

import U.ComposableLambda;
import U3.Function2;
import Y.Modifier;
import M.Composer;
import M.RuntimeHelpers;
import B4.VisibleContent;
import app.gallery.GalleryHelpers;

public final class DialogContentHandler implements Function2 {

    public final int index;
    public final boolean enabled;
    public final Object state;

    /**
     * i2 picks the branch, and obj must match it, a Modifier for 0 and a ComposableLambda
     * otherwise, or the cast in invoke throws ClassCastException.
     */
    public DialogContentHandler(boolean z, Object obj, int i, int i2) {
        this.index = i2;
        this.enabled = z;
        this.state = obj;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.index;
        Object obj3 = this.state;
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        switch (i) {
            case 0:
                int changed = RuntimeHelpers.updateChangedFlags(1);
                GalleryHelpers.SelectionIndicator(this.enabled, (Modifier) obj3, composer, changed);
                return G3.Unit.INSTANCE;
            default:
                // The two branches build the changed value from different fixed inputs, 1 here and
                // 385 below, never from the caller's number.
                int changed2 = RuntimeHelpers.updateChangedFlags(385);
                boolean z = this.enabled;
                ComposableLambda composableLambda = (ComposableLambda) obj3;
                VisibleContent.show(z, composableLambda, composer, changed2);
                return G3.Unit.INSTANCE;
        }
    }
}
