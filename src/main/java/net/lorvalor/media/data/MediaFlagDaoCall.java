/*
 * Binds a MediaDao_Impl, a boolean flag and a selector, and on invoke runs one of two media
 * observers with that flag and the a_2 argument.
 */
package net.lorvalor.media.data;

import Q2.a_2;
import U3.c_2;

public final class MediaFlagDaoCall implements c_2 {
    // Selects which DAO call invoke() makes.
    public final int which;
    public final MediaDao_Impl dao;
    public final boolean flag;

    public MediaFlagDaoCall(MediaDao_Impl dao, boolean flag, int which) {
        this.which = which;
        this.dao = dao;
        this.flag = flag;
    }

    @Override
    public final Object invoke(Object obj) {
        // 0 picks execObserveMedia. Every other value runs execObserveAlbumMedia with the same
        // flag.
        switch (this.which) {
            case 0: {
                a_2 connection = (a_2) obj;
                return MediaDao_Impl.execObserveMedia(this.dao, this.flag, connection);
            }
            default: {
                a_2 connection = (a_2) obj;
                return MediaDao_Impl.execObserveAlbumMedia(this.dao, this.flag, connection);
            }
        }
    }
}
