/*
 * Wraps a BackupDao_Impl and a fixed selector so one object can run any of five argument-free
 * backup queries once it is handed a connection. The constructor only stores both values. invoke
 * casts its argument to a_2 and forwards it, with the DAO, to the static exec method that the
 * selector picks.
 */
package net.lorvalor.media.data;

import Q2.a_2;
import U3.c_2;

public final class BackupIndexDaoCall implements c_2 {
    // Selects which DAO call invoke() makes.
    public final int which;
    public final BackupDao_Impl dao;

    public BackupIndexDaoCall(BackupDao_Impl dao, int which) {
        this.which = which;
        this.dao = dao;
    }

    @Override
    public final Object invoke(Object obj) {
        int which = this.which;
        BackupDao_Impl backupDao = this.dao;
        // Values 0 to 3 each pick a specific query. Any other value, negatives included, falls
        // through to execObserveActiveJobs.
        switch (which) {
            case 0: {
                // If obj is not an a_2, this cast throws ClassCastException before any DAO method
                // runs.
                a_2 connection = (a_2) obj;
                return BackupDao_Impl.execObserveEnabledFolderRules(backupDao, connection);
            }
            case 1: {
                a_2 connection = (a_2) obj;
                return BackupDao_Impl.execGetAllParts(backupDao, connection);
            }
            case 2: {
                a_2 connection = (a_2) obj;
                return BackupDao_Impl.execGetEnabledFolderRules(backupDao, connection);
            }
            case 3: {
                a_2 connection = (a_2) obj;
                return BackupDao_Impl.execObserveFolderRules(backupDao, connection);
            }
            default: {
                a_2 connection = (a_2) obj;
                return BackupDao_Impl.execObserveActiveJobs(backupDao, connection);
            }
        }
    }
}
