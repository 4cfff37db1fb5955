/*
 * Lists the per-item backup states, from NOT_BACKED_UP through QUEUED and UPLOADING to VERIFIED or
 * ERROR, with cached entries.
 */
package net.lorvalor.media.data;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum BackupState {
    NOT_BACKED_UP,
    QUEUED,
    UPLOADING,
    VERIFIED,
    ERROR,
    ;

    private static final EnumEntries<BackupState> entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<BackupState> getEntries() {
        return entries;
    }
}
