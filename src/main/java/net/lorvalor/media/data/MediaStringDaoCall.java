/*
 * Holds a MediaDao_Impl, one string key and a selector. invoke runs one of four lookups or
 * observers for that key against the a_2 argument.
 */
package net.lorvalor.media.data;

import Q2.a_2;
import U3.c_2;

public final class MediaStringDaoCall implements c_2 {
    // Selects which DAO call invoke() makes.
    public final int which;
    public final MediaDao_Impl dao;
    public final String value;

    public MediaStringDaoCall(MediaDao_Impl dao, String value, int which) {
        this.which = which;
        this.dao = dao;
        this.value = value;
    }

    @Override
    public final Object invoke(Object obj) {
        int which = this.which;
        String value = this.value;
        // 0 and 1 read by stable id or by local URI, and 2 observes by stable id. Any other value
        // observes the item together with its backup data, using the same key.
        switch (which) {
            case 0: {
                a_2 connection = (a_2) obj;
                return MediaDao_Impl.execGetByStableId(this.dao, value, connection);
            }
            case 1: {
                a_2 connection = (a_2) obj;
                return MediaDao_Impl.execGetByLocalUri(this.dao, value, connection);
            }
            case 2: {
                a_2 connection = (a_2) obj;
                return MediaDao_Impl.execObserveByStableId(this.dao, value, connection);
            }
            default: {
                a_2 connection = (a_2) obj;
                return MediaDao_Impl.execObserveWithBackup(this.dao, value, connection);
            }
        }
    }
}
