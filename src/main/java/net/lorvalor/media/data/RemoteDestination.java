/*
 * Has a single constant, SAVED_MESSAGES, so every destination value is that one, and entries holds
 * only it.
 */
package net.lorvalor.media.data;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum RemoteDestination {
    SAVED_MESSAGES,
    ;

    private static final EnumEntries<RemoteDestination> entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<RemoteDestination> getEntries() {
        return entries;
    }
}
