/*
 * Classifies a media item as a photo, a video or a plain file, with a cached entries list in that
 * order.
 */
package net.lorvalor.media.data;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum MediaKind {
    PHOTO,
    VIDEO,
    FILE,
    ;

    private static final EnumEntries<MediaKind> entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<MediaKind> getEntries() {
        return entries;
    }
}
