/*
 * Summarises backup progress for a whole collection in six states, including EMPTY and PARTIAL,
 * alongside a cached entries list.
 */
package net.lorvalor.media.data;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CollectionBackupState {
    EMPTY,
    NOT_BACKED_UP,
    PARTIAL,
    UPLOADING,
    COMPLETE,
    ERROR,
    ;

    private static final EnumEntries<CollectionBackupState> entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<CollectionBackupState> getEntries() {
        return entries;
    }
}
