/*
 * Reports the current connection kind as offline, Wi-Fi or mobile, with cached entries in that
 * order.
 */
package net.lorvalor.media.data;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum NetworkType {
    OFFLINE,
    WIFI,
    MOBILE,
    ;

    private static final EnumEntries<NetworkType> entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<NetworkType> getEntries() {
        return entries;
    }
}
