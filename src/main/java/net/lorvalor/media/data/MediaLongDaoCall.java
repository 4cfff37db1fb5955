/*
 * Holds a long, a string and a selector for two static MediaDao_Impl marking updates. No DAO
 * instance is kept.
 */
package net.lorvalor.media.data;

import Q2.a_2;
import U3.c_2;

public final class MediaLongDaoCall implements c_2 {
    // Selects which DAO call invoke() makes.
    public final int which;
    public final long value;
    public final String text;

    public MediaLongDaoCall(long value, String text, int which) {
        this.which = which;
        this.value = value;
        this.text = text;
    }

    @Override
    public final Object invoke(Object obj) {
        // 0 runs execMarkRemoteOnlyAfterLocalDelete and every other value runs
        // execMarkAllLocalMissing. Both receive value, text and the cast connection.
        switch (this.which) {
            case 0:
                return MediaDao_Impl.execMarkRemoteOnlyAfterLocalDelete(this.value, this.text, (a_2) obj);
            default:
                return MediaDao_Impl.execMarkAllLocalMissing(this.value, this.text, (a_2) obj);
        }
    }
}
