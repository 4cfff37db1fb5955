/*
 * Composable lambda that forwards sixteen captured values to MediaComponents.MediaItemPanel,
 * together with the composer and two flag masks. The values run from the media item and title,
 * through the callbacks, to the hint and the submit handler.
 */
package app.backup.ui;

import components.MediaComponents;

import java.util.List;

import net.lorvalor.media.data.MediaItemEntity;

public final class ScreenContentLambda implements U3.e_2 {
    public final MediaItemEntity item;
    public final String title;
    public final boolean selected;
    public final U3.a_2 primaryAction;
    public final List items;
    public final U3.c_2 onTextChanged;
    public final U3.a_2 onDismiss;
    public final U3.a_2 onConfirm;
    public final U3.a_2 onCancel;
    public final U3.a_2 onSecondary;
    public final U3.a_2 onTertiary;
    public final U3.a_2 onExtra;
    public final Y.o_2 modifier;
    public final boolean enabled;
    public final String hint;
    public final U3.a_2 onSubmit;
    public final int changed;

    /**
     * flags is accepted but not stored; only changed is kept.
     */
    public ScreenContentLambda(MediaItemEntity item, String title, boolean selected, U3.a_2 primaryAction, List items,
            U3.c_2 onTextChanged, U3.a_2 onDismiss, U3.a_2 onConfirm, U3.a_2 onCancel, U3.a_2 onSecondary,
            U3.a_2 onTertiary, U3.a_2 onExtra, Y.o_2 modifier, boolean enabled, String hint, U3.a_2 onSubmit,
            int flags, int changed) {
        this.item = item;
        this.title = title;
        this.selected = selected;
        this.primaryAction = primaryAction;
        this.items = items;
        this.onTextChanged = onTextChanged;
        this.onDismiss = onDismiss;
        this.onConfirm = onConfirm;
        this.onCancel = onCancel;
        this.onSecondary = onSecondary;
        this.onTertiary = onTertiary;
        this.onExtra = onExtra;
        this.modifier = modifier;
        this.enabled = enabled;
        this.hint = hint;
        this.onSubmit = onSubmit;
        this.changed = changed;
    }

    @Override
    public final Object g(Object composerArg, Object changedArg) {
        Y.o_2 modifier;
        M.p_2 composer = (M.p_2) composerArg;
        ((Integer) changedArg).intValue();
        // The changed value passed into g is ignored. The first mask is always built from 1, and
        // the stored changed goes to M.d_2.W as is, without the low bit set.
        int flags = M.d_2.W(1);
        int changedFlags = M.d_2.W(this.changed);
        modifier = this.modifier;
        // Arguments must stay in MediaItemPanel's parameter order. Eight of them share the type
        // U3.a_2, so swapping two still compiles but wires up the wrong handlers.
        MediaComponents.MediaItemPanel(this.item, this.title, this.selected, this.primaryAction, this.items, this.onTextChanged, this.onDismiss, this.onConfirm, this.onCancel, this.onSecondary, this.onTertiary, this.onExtra, modifier, this.enabled, this.hint, this.onSubmit, composer, flags, changedFlags);
        return G3.o_2.a;
    }
}
