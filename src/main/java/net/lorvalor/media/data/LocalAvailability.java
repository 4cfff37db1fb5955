/*
 * Describes whether an item's local copy is available, awaiting deletion, gone with only a remote
 * copy, or missing. The values are exposed as cached entries.
 */
package net.lorvalor.media.data;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum LocalAvailability {
    AVAILABLE,
    DELETE_PENDING,
    REMOTE_ONLY,
    MISSING,
    ;

    private static final EnumEntries<LocalAvailability> entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<LocalAvailability> getEntries() {
        return entries;
    }
}
