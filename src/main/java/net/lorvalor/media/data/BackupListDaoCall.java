/*
 * Binds a BackupDao_Impl, a list of entities and a selector so that a later invoke, given a
 * connection, runs one of four bulk upsert methods. The list is held by reference and passed on
 * unchanged. How an empty or null list behaves is decided by the exec method that receives it.
 */
package net.lorvalor.media.data;

import Q2.a_2;
import U3.c_2;
import java.util.List;

public final class BackupListDaoCall implements c_2 {
    // Selects which DAO call invoke() makes.
    public final int which;
    public final BackupDao_Impl dao;
    public final List items;

    public BackupListDaoCall(BackupDao_Impl dao, List items, int which) {
        this.which = which;
        this.dao = dao;
        this.items = items;
    }

    @Override
    public final Object invoke(Object obj) {
        // 0 upserts remote references, 1 jobs and 2 folder rules. Every other selector value
        // upserts parts.
        switch (this.which) {
            case 0: {
                List list = this.items;
                a_2 connection = (a_2) obj;
                return BackupDao_Impl.execUpsertRemoteReferences(this.dao, list, connection);
            }
            case 1: {
                List list = this.items;
                a_2 connection = (a_2) obj;
                return BackupDao_Impl.execUpsertJobs(this.dao, list, connection);
            }
            case 2: {
                List list = this.items;
                a_2 connection = (a_2) obj;
                return BackupDao_Impl.execUpsertFolderRules(this.dao, list, connection);
            }
            default: {
                List list = this.items;
                a_2 connection = (a_2) obj;
                return BackupDao_Impl.execUpsertParts(this.dao, list, connection);
            }
        }
    }
}
