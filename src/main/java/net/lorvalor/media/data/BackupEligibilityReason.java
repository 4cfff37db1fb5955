package net.lorvalor.media.data;

import N3.a_2;
import Y2.G;

/**
 * Declaration order fixes ordinal(). If ordinals are stored, add new reasons at the end rather
 * than in the middle.
 */
public enum BackupEligibilityReason {
    ELIGIBLE,
    OFFLINE,
    NETWORK_NOT_ALLOWED,
    TRIGGER_NOT_ALLOWED,
    TYPE_NOT_SELECTED,
    SOURCE_NOT_SELECTED,
    BELOW_SIZE_THRESHOLD,
    NOT_IN_INCLUDED_LOCATION,
    EXCLUDED_FOLDER,
    EXCLUDED_ALBUM,
    ;

    private static final a_2 entries = G.F(values());

    public static a_2 getEntries() {
        return entries;
    }
}
