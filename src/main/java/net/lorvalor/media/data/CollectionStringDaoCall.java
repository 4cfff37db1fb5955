/*
 * Binds a CollectionDao_Impl, a string and a selector, then on invoke passes them with the cast
 * a_2 argument to one of three static methods on that DAO class.
 */
package net.lorvalor.media.data;

import Q2.a_2;
import U3.c_2;

public final class CollectionStringDaoCall implements c_2 {
    // Selects which DAO call invoke() makes.
    public final int which;
    public final CollectionDao_Impl dao;
    public final String value;

    public CollectionStringDaoCall(CollectionDao_Impl dao, String value, int which) {
        this.which = which;
        this.dao = dao;
        this.value = value;
    }

    @Override
    public final Object invoke(Object obj) {
        int which = this.which;
        String value = this.value;
        // Selectors 0 and 1 each pick one method. Every other value, negatives included, takes the
        // default branch.
        switch (which) {
            case 0: {
                a_2 connection = (a_2) obj;
                return CollectionDao_Impl.h(this.dao, value, connection);
            }
            case 1: {
                a_2 connection = (a_2) obj;
                return CollectionDao_Impl.g(this.dao, value, connection);
            }
            default: {
                a_2 connection = (a_2) obj;
                return CollectionDao_Impl.o(this.dao, value, connection);
            }
        }
    }
}
