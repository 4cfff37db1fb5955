/*
 * Carries two longs and a string for six static update methods spread over BackupDao_Impl and
 * MediaDao_Impl, and runs the chosen one against the connection passed to invoke. No DAO instance
 * is stored, because every target is static.
 */
package net.lorvalor.media.data;

import Q2.a_2;
import U3.c_2;

public final class DaoLongStringCall implements c_2 {
    // Selects which DAO call invoke() makes.
    public final int which;
    public final long firstValue;
    public final long secondValue;
    public final String text;

    /**
     * Takes the string after both longs; the other constructor takes it between them.
     */
    public DaoLongStringCall(long firstValue, long secondValue, String text, int which) {
        this.which = which;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.text = text;
    }

    /**
     * Stores the same fields from a different parameter order: the third argument here is
     * secondValue, not the string. The two overloads are therefore told apart by argument types at
     * the call site.
     */
    public DaoLongStringCall(long firstValue, String text, long secondValue, int which) {
        this.which = which;
        this.firstValue = firstValue;
        this.text = text;
        this.secondValue = secondValue;
    }

    @Override
    public final Object invoke(Object obj) {
        // Whichever constructor built the object, every branch passes firstValue, secondValue and
        // text in that order. 0 to 3 are backup job and part updates and 4 is a media update. Any
        // other value, 5 or not, runs execMarkLocalMissingBeforeScan.
        switch (this.which) {
            case 0: {
                a_2 connection = (a_2) obj;
                return BackupDao_Impl.execUpdateJobProgress(this.firstValue, this.secondValue, this.text, connection);
            }
            case 1: {
                a_2 connection = (a_2) obj;
                return BackupDao_Impl.execDeferActiveQueue(this.firstValue, this.secondValue, this.text, connection);
            }
            case 2: {
                a_2 connection = (a_2) obj;
                return BackupDao_Impl.execUpdatePartProgress(this.firstValue, this.secondValue, this.text, connection);
            }
            case 3: {
                a_2 connection = (a_2) obj;
                return BackupDao_Impl.execRecoverInterruptedJobs(this.firstValue, this.secondValue, this.text, connection);
            }
            case 4: {
                a_2 connection = (a_2) obj;
                return MediaDao_Impl.execMarkDeletePendingIfVerified(this.firstValue, this.secondValue, this.text, connection);
            }
            default: {
                a_2 connection = (a_2) obj;
                return MediaDao_Impl.execMarkLocalMissingBeforeScan(this.firstValue, this.secondValue, this.text, connection);
            }
        }
    }
}
