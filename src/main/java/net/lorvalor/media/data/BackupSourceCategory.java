/*
 * Enumerates the five backup source categories, two of them general media and file buckets, and
 * exposes them through a cached entries list.
 */
package net.lorvalor.media.data;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum BackupSourceCategory {
    CAMERA,
    WHATSAPP,
    TELEGRAM,
    OTHER_MEDIA,
    GENERIC_FILES,
    ;

    private static final EnumEntries<BackupSourceCategory> entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<BackupSourceCategory> getEntries() {
        return entries;
    }
}
