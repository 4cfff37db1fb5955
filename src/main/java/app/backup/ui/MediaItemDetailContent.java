/*
 * Captures the arguments of one GalleryHelpers.MediaItemCard call (the item, two booleans and
 * three callbacks) and draws that card each time it is invoked with a Composer.
 */
package app.backup.ui;

import net.lorvalor.media.data.MediaItemEntity;
import U3.ActionCallback;
import U3.Function2;
import U3.TextCallback;
import M.Composer;
import M.RuntimeHelpers;
import app.gallery.GalleryHelpers;

public final class MediaItemDetailContent implements Function2 {

    public final MediaItemEntity item;
    public final boolean selected;
    public final boolean enabled;
    public final ActionCallback onPrimary;
    public final ActionCallback onSecondary;
    public final TextCallback onDismiss;

    /**
     * The arguments keep the order MediaItemCard takes them in, so swapping the two booleans or
     * the two ActionCallbacks here swaps them on the card without any type error.
     */
    public MediaItemDetailContent(MediaItemEntity mediaItemEntity, boolean z, boolean z2, ActionCallback actionCallback, ActionCallback actionCallback2, TextCallback textCallback, int i) {
        this.item = mediaItemEntity;
        this.selected = z;
        this.enabled = z2;
        this.onPrimary = actionCallback;
        this.onSecondary = actionCallback2;
        this.onDismiss = textCallback;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The changed value is always built from the fixed input 1, not from the caller's number.
        int changed = RuntimeHelpers.updateChangedFlags(1);
        MediaItemEntity mediaItemEntity = this.item;
        ActionCallback actionCallback = this.onSecondary;
        TextCallback textCallback = this.onDismiss;
        GalleryHelpers.MediaItemCard(mediaItemEntity, this.selected, this.enabled, this.onPrimary, actionCallback, textCallback, composer, changed);
        return G3.Unit.INSTANCE;
    }
}
