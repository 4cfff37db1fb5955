/*
 * Captures the arguments of IconCache.ActionItem plus two flag values, and forwards them when g is
 * invoked.
 */
package app.backup.ui;

import app.media.IconCache;

// Delega alla riga con icona, titolo e sottotitolo con i valori catturati
public final class ItemLabelContent implements U3.e_2 {
    public final String title;
    public final String subtitle;
    public final androidx.compose.ui.graphics.vector.ImageVector icon;
    public final boolean enabled;
    public final U3.a_2 onClick;
    /**
     * Its lowest bit is always forced on before it reaches W, so 0 and 1 give the same value; for
     * example, 6 becomes 7.
     */
    public final int changedFlags;
    /**
     * Passed to ActionItem unchanged as its final argument, after changed.
     */
    public final int defaultFlags;

    public ItemLabelContent(String title, String subtitle, androidx.compose.ui.graphics.vector.ImageVector icon, boolean enabled, U3.a_2 onClick, int changedFlags, int defaultFlags) {
        this.title = title;
        this.subtitle = subtitle;
        this.icon = icon;
        this.enabled = enabled;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object g(Object composerArg, Object changedArg) {
        M.p_2 composer = (M.p_2) composerArg;
        int changed = M.d_2.W(this.changedFlags | 1);
        IconCache.ActionItem(this.title, this.subtitle, this.icon, this.enabled, this.onClick, composer, changed, this.defaultFlags);
        return G3.o_2.a;
    }
}
