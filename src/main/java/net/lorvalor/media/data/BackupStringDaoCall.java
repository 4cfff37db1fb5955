/*
 * Holds a BackupDao_Impl, one string key and a selector. invoke casts its argument to a_2 and runs
 * one of five backup lookups or observers for that key. The string is read once into a local
 * before the switch, so every branch passes the same value.
 */
package net.lorvalor.media.data;

import Q2.a_2;
import U3.c_2;

public final class BackupStringDaoCall implements c_2 {
    // Selects which DAO call invoke() makes.
    public final int which;
    public final BackupDao_Impl dao;
    public final String value;

    public BackupStringDaoCall(BackupDao_Impl dao, String value, int which) {
        this.which = which;
        this.dao = dao;
        this.value = value;
    }

    @Override
    public final Object invoke(Object obj) {
        int which = this.which;
        String value = this.value;
        // 0 reads parts, 1 reads the active job, 2 observes remote references and 3 observes
        // parts. Any other selector value reads remote references.
        switch (which) {
            case 0: {
                a_2 connection = (a_2) obj;
                return BackupDao_Impl.execGetParts(this.dao, value, connection);
            }
            case 1: {
                a_2 connection = (a_2) obj;
                return BackupDao_Impl.execGetActiveJobForMedia(this.dao, value, connection);
            }
            case 2: {
                a_2 connection = (a_2) obj;
                return BackupDao_Impl.execObserveRemoteReferences(this.dao, value, connection);
            }
            case 3: {
                a_2 connection = (a_2) obj;
                return BackupDao_Impl.execObserveParts(this.dao, value, connection);
            }
            default: {
                a_2 connection = (a_2) obj;
                return BackupDao_Impl.execGetRemoteReferences(this.dao, value, connection);
            }
        }
    }
}
