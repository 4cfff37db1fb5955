/*
 * Names the two ways backup runs can be started, manual only or automatic, with cached entries.
 */
package net.lorvalor.media.data;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum BackupRunMode {
    MANUAL_ONLY,
    AUTOMATIC,
    ;

    private static final EnumEntries<BackupRunMode> entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<BackupRunMode> getEntries() {
        return entries;
    }
}
