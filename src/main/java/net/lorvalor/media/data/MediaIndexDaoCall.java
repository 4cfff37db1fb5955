/*
 * Pairs a MediaDao_Impl with a selector so one object can run any of three argument-free media
 * queries once invoke supplies the a_2 connection.
 */
package net.lorvalor.media.data;

import Q2.a_2;
import U3.c_2;

public final class MediaIndexDaoCall implements c_2 {
    // Selects which DAO call invoke() makes.
    public final int which;
    public final MediaDao_Impl dao;

    public MediaIndexDaoCall(MediaDao_Impl dao, int which) {
        this.which = which;
        this.dao = dao;
    }

    @Override
    public final Object invoke(Object obj) {
        int which = this.which;
        MediaDao_Impl mediaDao = this.dao;
        // 0 reads active items and 1 reads local candidates. Any other selector value, not only 2,
        // reads delete-pending items.
        switch (which) {
            case 0: {
                a_2 connection = (a_2) obj;
                return MediaDao_Impl.execGetAllActive(mediaDao, connection);
            }
            case 1: {
                a_2 connection = (a_2) obj;
                return MediaDao_Impl.execGetLocalCandidates(mediaDao, connection);
            }
            default: {
                a_2 connection = (a_2) obj;
                return MediaDao_Impl.execGetDeletePending(mediaDao, connection);
            }
        }
    }
}
