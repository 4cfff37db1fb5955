/*
 * Composable lambda that draws an upload label, and the constructor used decides which one. The
 * four-argument constructor gives kind 0, UploadLabels.CountLabel, and the three-argument one
 * gives kind 1, UploadLabels.TextLabel.
 */
package app.backup.ui;

import widgets.UploadLabels;

public final class ScheduledUploadAction implements U3.e_2 {
    public final int kind;
    public final String label;
    public final int count;
    public final Y.o_2 modifier;

    /**
     * flags is not stored; kind 0 always uses the fixed mask 391.
     */
    public ScheduledUploadAction(String str, int count, Y.o_2 modifier, int flags) {
        this.kind = 0;
        this.label = str;
        this.count = count;
        this.modifier = modifier;
    }

    @Override
    public final Object g(Object composerArg, Object changedArg) {
        int kind = this.kind;
        M.p_2 composer = (M.p_2) composerArg;
        ((Integer) changedArg).intValue();
        switch (kind) {
            case 0:
                int flags = M.d_2.W(391);
                UploadLabels.CountLabel(this.label, this.count, this.modifier, composer, flags);
                return G3.o_2.a;
            default:
                // In kind 1, count holds the caller's changed mask, which gets bit 0 set before
                // M.d_2.W.
                int changedFlags = M.d_2.W(this.count | 1);
                UploadLabels.TextLabel(this.label, this.modifier, composer, changedFlags);
                return G3.o_2.a;
        }
    }

    public ScheduledUploadAction(String str, Y.o_2 modifier, int count) {
        this.kind = 1;
        this.label = str;
        this.modifier = modifier;
        this.count = count;
    }
}
