/*
 * Pairs a BackupDao_Impl with one long argument and a selector, and on invoke runs one of two
 * backup queries against the supplied connection.
 */
package net.lorvalor.media.data;

import Q2.a_2;
import U3.c_2;

public final class BackupLongDaoCall implements c_2 {
    // Selects which DAO call invoke() makes.
    public final int which;
    public final BackupDao_Impl dao;
    public final long value;

    public BackupLongDaoCall(BackupDao_Impl dao, long value, int which) {
        this.which = which;
        this.dao = dao;
        this.value = value;
    }

    @Override
    public final Object invoke(Object obj) {
        // Only 0 selects execNextRunnableJob. Any other value runs the verified-remote-reference
        // query for the account given by value.
        switch (this.which) {
            case 0: {
                a_2 connection = (a_2) obj;
                return BackupDao_Impl.execNextRunnableJob(this.dao, this.value, connection);
            }
            default: {
                a_2 connection = (a_2) obj;
                return BackupDao_Impl.execGetVerifiedRemoteReferencesForAccount(this.dao, this.value, connection);
            }
        }
    }
}
