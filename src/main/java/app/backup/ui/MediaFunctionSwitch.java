package app.backup.ui;

import Q2.a_2;
import U3.c_2;
import net.lorvalor.media.data.BackupDao_Impl;

/**
 * Query lambdas run on a connection, told apart by kind: 18 reads the upload queue summary, 19 the
 * ids of media with an unfinished upload job.
 */
public final class MediaFunctionSwitch implements c_2 {
    public final int kind;

    public MediaFunctionSwitch(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        a_2 connection = (a_2) obj;
        if (kind == 18) {
            return BackupDao_Impl.execObserveQueueSummary(connection);
        }
        return BackupDao_Impl.execGetActiveJobMediaIds(connection);
    }
}
