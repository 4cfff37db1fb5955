/*
 * Click handler for a media item: in select mode it toggles the item's stable id in the selection
 * set, otherwise it passes the item to onTap.
 */
package app.backup.ui;

import java.util.Set;

import net.lorvalor.media.data.MediaItemEntity;
import app.gallery.GalleryHelpers;

public final class SelectionToggleAction implements U3.a_2 {
    public final boolean selectMode;
    public final MediaItemEntity item;
    public final U3.c_2 onTap;
    public final M.a0_2 selection;

    public SelectionToggleAction(boolean selectMode, MediaItemEntity item, U3.c_2 onTap, M.a0_2 selection) {
        this.selectMode = selectMode;
        this.item = item;
        this.onTap = onTap;
        this.selection = selection;
    }

    @Override
    public final Object a() {
        MediaItemEntity item = this.item;
        boolean selectMode = this.selectMode;
        U3.c_2 onTap = this.onTap;
        M.a0_2 selection = this.selection;
        // selectMode is fixed at construction, so a change of mode needs a new instance.
        if (selectMode) {
            // selection must hold a Set, and the set returned by toggleInSet replaces the state's
            // value.
            selection.setValue(GalleryHelpers.toggleInSet(item.getStableId(), (Set) selection.getValue()));
            return G3.o_2.a;
        }
        onTap.invoke(item);
        return G3.o_2.a;
    }
}
