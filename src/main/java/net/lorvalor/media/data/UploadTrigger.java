/*
 * Records whether an upload was started manually or automatically, with both values exposed
 * through cached entries.
 */
package net.lorvalor.media.data;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum UploadTrigger {
    MANUAL,
    AUTOMATIC,
    ;

    private static final EnumEntries<UploadTrigger> entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<UploadTrigger> getEntries() {
        return entries;
    }
}
