/*
 * Tracks whether a remote reference is pending, verified or failed verification, and caches the
 * three values as entries.
 */
package net.lorvalor.media.data;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum RemoteVerificationState {
    PENDING,
    VERIFIED,
    FAILED,
    ;

    private static final EnumEntries<RemoteVerificationState> entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<RemoteVerificationState> getEntries() {
        return entries;
    }
}
