/*
 * Holds an int argument, a selector and an untyped DAO so that one holder serves both a backup
 * query and a media query. The constructor takes value, which and dao in that order, unlike the
 * field layout.
 */
package net.lorvalor.media.data;

import Q2.a_2;
import U3.c_2;

public final class DaoIntObjectCall implements c_2 {
    // Selects which DAO call invoke() makes; 0 expects a BackupDao_Impl, otherwise a MediaDao_Impl.
    public final int which;
    public final Object dao;
    public final int value;

    public DaoIntObjectCall(int value, int which, Object dao) {
        this.which = which;
        this.dao = dao;
        this.value = value;
    }

    @Override
    public final Object invoke(Object obj) {
        int which = this.which;
        int value = this.value;
        // The DAO is cast inside each branch. A DAO of the wrong class for the selector therefore
        // fails with ClassCastException only when invoke runs.
        Object target = this.dao;
        switch (which) {
            case 0: {
                a_2 connection = (a_2) obj;
                return BackupDao_Impl.execGetFailedJobsForSourceReconciliation((BackupDao_Impl) target, value, connection);
            }
            default: {
                a_2 connection = (a_2) obj;
                return MediaDao_Impl.execGetVerifiedLocalCandidates((MediaDao_Impl) target, value, connection);
            }
        }
    }
}
