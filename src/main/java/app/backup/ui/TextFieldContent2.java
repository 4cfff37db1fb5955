/*
 * Captures a selection flag, title, subtitle, icon and click callback, and forwards them to
 * IconCache.SelectableItem when g is invoked.
 */
package app.backup.ui;

import app.media.IconCache;

// Delega alla riga selezionabile con icona, titolo e sottotitolo con i valori catturati
public final class TextFieldContent2 implements U3.e_2 {
    public final boolean selected;
    public final String title;
    /**
     * title and subtitle are both String and go by position, so they must be passed in this order.
     */
    public final String subtitle;
    public final androidx.compose.ui.graphics.vector.ImageVector icon;
    public final U3.a_2 onClick;

    public TextFieldContent2(boolean selected, String title, String subtitle, androidx.compose.ui.graphics.vector.ImageVector icon, U3.a_2 onClick, int flags) {
        this.selected = selected;
        this.title = title;
        this.subtitle = subtitle;
        this.icon = icon;
        this.onClick = onClick;
    }

    @Override
    public final Object g(Object composerArg, Object changedArg) {
        M.p_2 composer = (M.p_2) composerArg;
        // The constant 433 is fixed, and none of the captured values affects it.
        int changed = M.d_2.W(433);
        IconCache.SelectableItem(this.selected, this.title, this.subtitle, this.icon, this.onClick, composer, changed);
        return G3.o_2.a;
    }
}
