package app.backup.ui;

import app.media.item.MediaItemCard;
import net.lorvalor.media.data.MediaItemEntity;

/**
 * Carries the arguments for one of two item UIs. Mode 0, set by the callback constructor, draws a
 * BackupSettingsComposablesKt.ToggleRow, and mode 1, set by the entity constructor, draws
 * MediaItemCard.show.
 */
public final class MediaActionRunner implements U3.e_2 {
    public final int mode;
    public final String name;
    public final boolean enabled;
    public final boolean selected;
    /**
     * Holds either the U3.c_2 toggle callback or the MediaItemEntity. g casts it by mode, so a
     * mode that does not match the constructor would throw ClassCastException.
     */
    public final Object target;

    public MediaActionRunner(String name, boolean enabled, boolean selected, U3.c_2 onToggle, int flags) {
        this.mode = 0;
        this.name = name;
        this.enabled = enabled;
        this.selected = selected;
        this.target = onToggle;
    }

    /**
     * Here the entity comes first, while in the other constructor the callback comes last.
     */
    public MediaActionRunner(MediaItemEntity mediaItemEntity, String name, boolean enabled, boolean selected, int flags) {
        this.mode = 1;
        this.target = mediaItemEntity;
        this.name = name;
        this.enabled = enabled;
        this.selected = selected;
    }

    @Override
    public final Object g(Object composerArg, Object changed) {
        switch (this.mode) {
            case 0:
                M.p_2 composer = (M.p_2) composerArg;
                BackupSettingsComposablesKt.ToggleRow(this.name, this.enabled, this.selected, (U3.c_2) this.target, composer, M.d_2.W(7));
                return G3.o_2.a;
            default:
                M.p_2 itemComposer = (M.p_2) composerArg;
                MediaItemCard.show((MediaItemEntity) this.target, this.name, this.enabled, this.selected, itemComposer, M.d_2.W(1));
                return G3.o_2.a;
        }
    }
}
