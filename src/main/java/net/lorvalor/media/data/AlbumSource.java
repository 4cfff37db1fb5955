/*
 * Lists the three origins an album can have and exposes them, in declaration order, through an
 * entries list built once from values().
 */
package net.lorvalor.media.data;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AlbumSource {
    MEDIA_STORE,
    USER,
    REMOTE_REBUILT,
    ;

    private static final EnumEntries<AlbumSource> entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<AlbumSource> getEntries() {
        return entries;
    }
}
