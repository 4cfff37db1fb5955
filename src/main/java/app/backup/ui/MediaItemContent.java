/*
 * Adapts three composables to one two-argument callback. Index 0 draws a retry button from the
 * stored ActionCallback, index 1 an OtherDeviceLinkSection from a String, and any other index a
 * media item view from a MediaItemEntity.
 */
package app.backup.ui;

import net.lorvalor.media.data.MediaItemEntity;
import U3.ActionCallback;
import U3.Function2;
import M.Composer;
import M.RuntimeHelpers;
import app.gallery.GalleryHelpers;
import B1.MediaItemViews;

public final class MediaItemContent implements Function2 {

    public final int index;
    public final Object value;
    public final int flags;

    /**
     * General constructor: i2 is the branch index, and obj must match it, or the cast in invoke
     * throws ClassCastException.
     */
    public MediaItemContent(int i, int i2, Object obj) {
        this.index = i2;
        this.value = obj;
        this.flags = i;
    }

    /**
     * Shortcut constructor that fixes index 0, so the stored value is the retry button's
     * ActionCallback.
     */
    public MediaItemContent(int i, ActionCallback actionCallback, int i2) {
        this.index = 0;
        this.flags = i;
        this.value = actionCallback;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.index;
        Object obj3 = this.value;
        Composer composer = (Composer) obj;
        Integer num = (Integer) obj2;
        switch (i) {
            case 0:
                num.getClass();
                // For the retry button, flags is an ordinary argument and changed is built from 1.
                // The other branches merge flags with 1 instead; for example, flags 2 gives 3.
                int changed = RuntimeHelpers.updateChangedFlags(1);
                GalleryHelpers.RetryButton(this.flags, (ActionCallback) obj3, composer, changed);
                return G3.Unit.INSTANCE;
            case 1:
                num.intValue();
                int changed2 = RuntimeHelpers.updateChangedFlags(this.flags | 1);
                BackupSettingsComposablesKt.OtherDeviceLinkSection((String) obj3, composer, changed2);
                return G3.Unit.INSTANCE;
            default:
                num.intValue();
                int changed3 = RuntimeHelpers.updateChangedFlags(this.flags | 1);
                MediaItemViews.showItem((MediaItemEntity) obj3, composer, changed3);
                return G3.Unit.INSTANCE;
        }
    }
}
