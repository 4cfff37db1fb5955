/*
 * Lists an upload job's six states: queued, running, waiting to retry, or finished as completed,
 * failed or cancelled. The values are cached as entries.
 */
package net.lorvalor.media.data;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum UploadJobState {
    QUEUED,
    RUNNING,
    RETRY_WAIT,
    COMPLETED,
    FAILED,
    CANCELLED,
    ;

    private static final EnumEntries<UploadJobState> entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<UploadJobState> getEntries() {
        return entries;
    }
}
