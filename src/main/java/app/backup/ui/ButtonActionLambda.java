/*
 * Composable lambda that draws a label and hint through MediaComponents, as LabelHintRow for kind
 * 0 and LabelHintColumn for any other kind, using the changed mask captured at construction.
 */
package app.backup.ui;

import components.MediaComponents;

public final class ButtonActionLambda implements U3.e_2 {
    public final int kind;
    public final String label;
    public final String hint;
    public final int changed;

    public ButtonActionLambda(int changed, int kind, String str, String str2) {
        this.kind = kind;
        this.label = str;
        this.hint = str2;
        this.changed = changed;
    }

    @Override
    public final Object g(Object composerArg, Object changedArg) {
        int kind = this.kind;
        M.p_2 composer = (M.p_2) composerArg;
        ((Integer) changedArg).intValue();
        switch (kind) {
            case 0: {
                // The changed value passed into g is unboxed and dropped, so only the stored mask
                // reaches the component; bit 0 is set on it before M.d_2.W, so a stored 6 becomes
                // 7.
                int flags = M.d_2.W(this.changed | 1);
                MediaComponents.LabelHintRow(this.label, this.hint, composer, flags);
                return G3.o_2.a;
            }
            default: {
                int flags = M.d_2.W(this.changed | 1);
                MediaComponents.LabelHintColumn(this.label, this.hint, composer, flags);
                return G3.o_2.a;
            }
        }
    }
}
