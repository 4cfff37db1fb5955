/*
 * Captures the three lists, three click callbacks and modifier needed by
 * BackupUtils.CollectionOverview, and forwards them unchanged and in the same positional order
 * when g is invoked.
 */
package app.backup.ui;

import java.util.List;

import app.ui.util.BackupUtils;

// Delega alla panoramica delle raccolte con le liste e i callback catturati
public final class BackupPlanDispatcher implements U3.e_2 {
    /**
     * Albums, folders and collections share the raw List type, so swapping two of them at
     * construction compiles but shows the wrong content. The same holds for the three U3.c_2
     * callbacks below.
     */
    public final List albums;
    public final List folders;
    public final List collections;
    public final U3.c_2 onAlbumClick;
    public final U3.c_2 onFolderClick;
    public final U3.c_2 onCollectionClick;
    public final Y.o_2 modifier;

    public BackupPlanDispatcher(List albums, List folders, List collections, U3.c_2 onAlbumClick, U3.c_2 onFolderClick, U3.c_2 onCollectionClick, Y.o_2 modifier, int flags) {
        this.albums = albums;
        this.folders = folders;
        this.collections = collections;
        this.onAlbumClick = onAlbumClick;
        this.onFolderClick = onFolderClick;
        this.onCollectionClick = onCollectionClick;
        this.modifier = modifier;
    }

    @Override
    public final Object g(Object composerArg, Object changedArg) {
        M.p_2 composer = (M.p_2) composerArg;
        int changed = M.d_2.W(1);
        // Arguments must stay in this order because CollectionOverview takes them by position.
        BackupUtils.CollectionOverview(this.albums, this.folders, this.collections, this.onAlbumClick, this.onFolderClick, this.onCollectionClick, this.modifier, composer, changed);
        return G3.o_2.a;
    }
}
