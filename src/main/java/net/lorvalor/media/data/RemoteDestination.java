package net.lorvalor.media.data;

import N3.a_2;
import Y2.G;

/**
 * There is only one constant, so ordinal() is always 0.
 */
public enum RemoteDestination {
    SAVED_MESSAGES,
    ;

    private static final a_2 entries = G.F(values());

    public static a_2 getEntries() {
        return entries;
    }
}
