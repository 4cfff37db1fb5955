package net.lorvalor.media.data;

import N3.a_2;
import Y2.G;

/**
 * Declaration order fixes ordinal() and the order of values().
 */
public enum BackupRunMode {
    MANUAL_ONLY,
    AUTOMATIC,
    ;

    private static final a_2 entries = G.F(values());

    public static a_2 getEntries() {
        return entries;
    }
}
