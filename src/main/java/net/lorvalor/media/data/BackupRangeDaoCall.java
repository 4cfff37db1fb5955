/*
 * Carries a string, two longs and one untyped payload, and on invoke passes them with the
 * connection to one of two static BackupDao_Impl methods. No DAO instance is kept, because both
 * targets are static methods that take none.
 */
package net.lorvalor.media.data;

import Q2.a_2;
import U3.c_2;
import java.util.List;

public final class BackupRangeDaoCall implements c_2 {
    // Selects which DAO call invoke() makes; 0 expects a List payload, otherwise a String.
    public final int which;
    public final String text;
    public final long firstValue;
    public final long secondValue;
    public final Object payload;

    public BackupRangeDaoCall(String text, long firstValue, long secondValue, Object payload, int which) {
        this.which = which;
        this.text = text;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.payload = payload;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.which) {
            case 0: {
                Object value = this.payload;
                // The payload is cast here rather than in the constructor. A payload of the wrong
                // type therefore surfaces as a ClassCastException only when invoke runs.
                List list = (List) value;
                a_2 connection = (a_2) obj;
                return BackupDao_Impl.execGetStableIdsForRemoteMessages(this.text, this.firstValue, this.secondValue, list, connection);
            }
            default: {
                a_2 connection = (a_2) obj;
                return BackupDao_Impl.execCancelUnfinishedJobsForMissingSource(this.text, this.firstValue, this.secondValue, (String) this.payload, connection);
            }
        }
    }
}
