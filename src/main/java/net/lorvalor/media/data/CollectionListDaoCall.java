/*
 * Binds a CollectionDao_Impl, a list and a selector. invoke casts its argument to a_2 and hands
 * all three to one of three static methods on the DAO class.
 */
package net.lorvalor.media.data;

import Q2.a_2;
import U3.c_2;
import java.util.List;

public final class CollectionListDaoCall implements c_2 {
    // Selects which DAO call invoke() makes.
    public final int which;
    public final CollectionDao_Impl dao;
    public final List items;

    public CollectionListDaoCall(CollectionDao_Impl dao, List items, int which) {
        this.which = which;
        this.dao = dao;
        this.items = items;
    }

    @Override
    public final Object invoke(Object obj) {
        // Only 0 and 1 select their own methods; any other value reaches the default branch. The
        // list goes through by reference, unchanged.
        switch (this.which) {
            case 0: {
                List list = this.items;
                a_2 connection = (a_2) obj;
                return CollectionDao_Impl.c(this.dao, list, connection);
            }
            case 1: {
                List list = this.items;
                a_2 connection = (a_2) obj;
                return CollectionDao_Impl.j(this.dao, list, connection);
            }
            default: {
                List list = this.items;
                a_2 connection = (a_2) obj;
                return CollectionDao_Impl.p(this.dao, list, connection);
            }
        }
    }
}
