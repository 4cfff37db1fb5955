/*
 * Enumerates the six states a backup part can be in, from PENDING through VERIFIED or ERROR, with
 * a cached entries list.
 */
package net.lorvalor.media.data;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum BackupPartState {
    PENDING,
    READY,
    UPLOADING,
    UPLOADED,
    VERIFIED,
    ERROR,
    ;

    private static final EnumEntries<BackupPartState> entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<BackupPartState> getEntries() {
        return entries;
    }
}
