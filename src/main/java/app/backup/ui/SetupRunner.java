package app.backup.ui;

import app.media.IconCache;

/**
 * Keeps an icon, a title and a path and draws them through IconCache.iconRow on each g call.
 */
public final class SetupRunner implements U3.e_2 {
    public final androidx.compose.ui.graphics.vector.ImageVector source;
    public final String title;
    public final String path;
    public final int flags;

    public SetupRunner(androidx.compose.ui.graphics.vector.ImageVector source, String title, String path, int flags) {
        this.source = source;
        this.title = title;
        this.path = path;
        this.flags = flags;
    }

    @Override
    public final Object g(Object composerArg, Object changed) {
        M.p_2 composer = (M.p_2) composerArg;
        // The OR with 1 sets the lowest bit of flags, so 0 becomes 1 and 4 becomes 5 before the
        // value reaches M.d_2.W.
        IconCache.iconRow(this.source, this.title, this.path, composer, M.d_2.W(this.flags | 1));
        return G3.o_2.a;
    }
}
