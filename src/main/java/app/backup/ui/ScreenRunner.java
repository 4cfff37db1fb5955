package app.backup.ui;

import app.media.IconCache;

/**
 * Replays a row of title, path, icon, enabled flag, options, listener and index. Mode 0 sends them
 * to IconCache.iconTextRow and any other mode to BackupSettingsComposablesKt.selectableOptionRow,
 * with the same values in both cases.
 */
public final class ScreenRunner implements U3.e_2 {
    public final int mode;
    public final String title;
    public final String path;
    public final androidx.compose.ui.graphics.vector.ImageVector source;
    public final boolean enabled;
    /**
     * Filled from the constructor parameter named color and passed on as the fifth argument.
     */
    public final f0.u_2 options;
    public final U3.c_2 listener;
    public final int flags;
    public final int index;

    public ScreenRunner(String title, String path, androidx.compose.ui.graphics.vector.ImageVector source, boolean enabled, f0.u_2 color, U3.c_2 onCheckedChange, int flags, int index, int mode) {
        this.mode = mode;
        this.title = title;
        this.path = path;
        this.source = source;
        this.enabled = enabled;
        this.options = color;
        this.listener = onCheckedChange;
        this.flags = flags;
        this.index = index;
    }

    @Override
    public final Object g(Object composerArg, Object changed) {
        switch (this.mode) {
            case 0:
                M.p_2 composer = (M.p_2) composerArg;
                // flags is ORed with 1 before it reaches M.d_2.W, so flags 6 becomes 7 and flags 7
                // stays 7; index is passed through as given.
                IconCache.iconTextRow(this.title, this.path, this.source, this.enabled, this.options, this.listener, composer, M.d_2.W(this.flags | 1), this.index);
                return G3.o_2.a;
            default:
                M.p_2 optionComposer = (M.p_2) composerArg;
                BackupSettingsComposablesKt.selectableOptionRow(this.title, this.path, this.source, this.enabled, this.options, this.listener, optionComposer, M.d_2.W(this.flags | 1), this.index);
                return G3.o_2.a;
        }
    }
}
