package app.backup.ui;

/**
 * Keeps an ImageVector, a name and a size and replays them into
 * BackupSettingsComposablesKt.IconHeader whenever g runs, with the first g argument cast to M.p_2
 * and the fixed constant 49 used for the last argument.
 */
public final class FolderRunner implements U3.e_2 {
    public final androidx.compose.ui.graphics.vector.ImageVector source;
    public final String name;
    public final long size;

    public FolderRunner(androidx.compose.ui.graphics.vector.ImageVector source, String name, long size, int flags) {
        this.source = source;
        this.name = name;
        this.size = size;
    }

    @Override
    public final Object g(Object composerArg, Object changed) {
        M.p_2 composer = (M.p_2) composerArg;
        BackupSettingsComposablesKt.IconHeader(this.source, this.name, this.size, composer, M.d_2.W(49));
        return G3.o_2.a;
    }
}
