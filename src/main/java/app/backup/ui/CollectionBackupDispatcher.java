/*
 * Captures a backup state, two counts and a modifier, and forwards them to
 * BackupUtils.CollectionBackupStatus when g is invoked.
 */
package app.backup.ui;

import net.lorvalor.media.data.CollectionBackupState;
import app.ui.util.BackupUtils;

// Delega al composable dello stato di backup della raccolta con i valori catturati
public final class CollectionBackupDispatcher implements U3.e_2 {
    public final CollectionBackupState state;
    /**
     * completed and total are both int and passed by position, so they must not be swapped at
     * construction. No range check is made here.
     */
    public final int completed;
    public final int total;
    public final Y.o_2 modifier;

    public CollectionBackupDispatcher(CollectionBackupState state, int completed, int total, Y.o_2 modifier, int flags) {
        this.state = state;
        this.completed = completed;
        this.total = total;
        this.modifier = modifier;
    }

    @Override
    public final Object g(Object composerArg, Object changedArg) {
        M.p_2 composer = (M.p_2) composerArg;
        int changed = M.d_2.W(1);
        Y.o_2 modifier = this.modifier;
        BackupUtils.CollectionBackupStatus(this.state, this.completed, this.total, modifier, composer, changed);
        return G3.o_2.a;
    }
}
