/*
 * Adapts two composable calls to one two-argument callback. The constructor that is used sets
 * index to 0 or 1. invoke casts the first argument to Composer and forwards the stored state,
 * flags and callback to a GalleryHelpers function, then returns Unit.
 */
package app.backup.ui;

import U3.ActionCallback;
import U3.Function2;
import M.Composer;
import M.RuntimeHelpers;
import app.gallery.GalleryHelpers;

public final class ComposeContentHandler implements Function2 {

    public final int index;
    public final Object state;
    public final int flags;
    public final Object onClick;

    /**
     * Index 0: state must be a TimelineSection, and flags is later passed to DateGroupHeader as an
     * ordinary argument.
     */
    public ComposeContentHandler(TimelineSection timelineSection, int i, ActionCallback actionCallback, int i2) {
        this.index = 0;
        this.state = timelineSection;
        this.flags = i;
        this.onClick = actionCallback;
    }

    /**
     * Index 1: state must be a String, and flags is ORed with 1 to build the changed value for
     * EmptyState.
     */
    public ComposeContentHandler(String str, LocalFileAvailabilityCheck localFileAvailabilityCheck, int i) {
        this.index = 1;
        this.state = str;
        this.onClick = localFileAvailabilityCheck;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.index;
        Object obj3 = this.state;
        Composer composer = (Composer) obj;
        Integer num = (Integer) obj2;
        switch (i) {
            case 0:
                // Throws NullPointerException when the second argument is null; its value is not
                // otherwise used.
                num.getClass();
                // This branch never merges flags into the changed value, which is always built
                // from 1.
                int changed = RuntimeHelpers.updateChangedFlags(1);
                GalleryHelpers.DateGroupHeader((TimelineSection) obj3, this.flags, (ActionCallback) this.onClick, composer, changed);
                return G3.Unit.INSTANCE;
            default:
                num.intValue();
                // Example: flags 6 gives 6 | 1 = 7 as the input here.
                int changed2 = RuntimeHelpers.updateChangedFlags(this.flags | 1);
                GalleryHelpers.EmptyState((String) obj3, (LocalFileAvailabilityCheck) this.onClick, composer, changed2);
                return G3.Unit.INSTANCE;
        }
    }
}
