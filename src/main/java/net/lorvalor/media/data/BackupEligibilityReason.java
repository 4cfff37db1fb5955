/*
 * Enumerates the outcomes of a backup eligibility check: ELIGIBLE plus nine constants naming why
 * an item is held back. The constants are exposed through an entries list built once.
 */
package net.lorvalor.media.data;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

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

    private static final EnumEntries<BackupEligibilityReason> entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<BackupEligibilityReason> getEntries() {
        return entries;
    }
}
