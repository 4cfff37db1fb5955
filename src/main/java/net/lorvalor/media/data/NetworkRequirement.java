/*
 * States which network a backup may use, Wi-Fi only or any connection, with a cached entries list.
 */
package net.lorvalor.media.data;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum NetworkRequirement {
    WIFI_ONLY,
    ANY_CONNECTED,
    ;

    private static final EnumEntries<NetworkRequirement> entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<NetworkRequirement> getEntries() {
        return entries;
    }
}
