/*
 * Lookup table from each UploadJobState ordinal to a fixed case number from 1 to 6; any constant
 * not listed keeps 0.
 */
package app.backup.ui;

import net.lorvalor.media.data.UploadJobState;

public abstract class UploadJobStateMapper {
    // Maps UploadJobState ordinals to switch case indices.
    public static final int[] $SwitchMap$net$lorvalor$media$data$UploadJobState;

    static {
        // The array is sized from the enum's runtime values, so every ordinal is a valid index.
        int[] mapping = new int[UploadJobState.values().length];
        // Each write catches NoSuchFieldError, so a constant missing at runtime leaves its slot at
        // 0 while class initialisation still completes; for example, RUNNING maps to 5.
        try {
            mapping[UploadJobState.COMPLETED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[UploadJobState.FAILED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[UploadJobState.CANCELLED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[UploadJobState.QUEUED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[UploadJobState.RUNNING.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[UploadJobState.RETRY_WAIT.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$net$lorvalor$media$data$UploadJobState = mapping;
    }
}
