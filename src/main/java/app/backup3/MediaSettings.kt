/*
 * Holds one immutable snapshot of media backup settings: app mode and storage policy, media
 * category toggles with minimum-size thresholds, upload network rules with monthly mobile-data
 * tracking, scheduling, device identity, scan and import timestamps, and folder and album
 * selections. The properties declared in the class body are computed aliases of constructor
 * values. Because of that, equality, hashing, copy and toString take in only the constructor
 * values. remainingMobileDataBytes reads the mobile-data fields of this snapshot.
 */
package app.backup3

data class MediaSettings(
    @JvmField
    val appMode: AppMode,
    @JvmField
    val storageMode: ConflictPolicy,
    @JvmField
    val onboardingCompleted: Boolean,
    @JvmField
    val telegramOnlyDeletionAccepted: Boolean,

    // Media categories.
    @JvmField
    val backupEverything: Boolean,
    @JvmField
    val backupPhotos: Boolean,
    @JvmField
    val backupVideos: Boolean,
    @JvmField
    val backupFiles: Boolean,
    @JvmField
    val backupCamera: Boolean,
    @JvmField
    val backupWhatsApp: Boolean,
    @JvmField
    val backupTelegram: Boolean,
    @JvmField
    val backupOtherMedia: Boolean,
    @JvmField
    val backupGenericFiles: Boolean,
    @JvmField
    val photoThresholdEnabled: Boolean,
    @JvmField
    val videoThresholdEnabled: Boolean,
    @JvmField
    val fileThresholdEnabled: Boolean,
    @JvmField
    val photoMinBytes: Long,
    @JvmField
    val videoMinBytes: Long,
    @JvmField
    val fileMinBytes: Long,

    // Uploads.
    @JvmField
    val wifiOnly: Boolean,
    @JvmField
    val mobileDataEnabled: Boolean,
    @JvmField
    val mobileDataMonthlyLimitBytes: Long,
    @JvmField
    val mobileDataUsedBytes: Long,
    @JvmField
    val mobileDataUsageMonth: String?,

    // Scheduling.
    @JvmField
    val automaticBackup: Boolean,
    @JvmField
    val chargingOnly: Boolean,

    @JvmField
    val cacheMaxBytes: Long,
    @JvmField
    val deviceId: String,
    @JvmField
    val deviceName: String,
    @JvmField
    val telegramPhone: String?,
    @JvmField
    val lastMediaScanEpochMs: Long,
    @JvmField
    val lastRemoteImportEpochMs: Long,

    // SAF tree URIs.
    @JvmField
    val safTreeUris: Set<String>,
    // Album ids to include or exclude.
    @JvmField
    val includedAlbumIds: Set<String>,
    @JvmField
    val excludedAlbumIds: Set<String>,
) {
    // Names other callers use for the same settings.
    val mode: AppMode get() = appMode
    val galleryOnly: Boolean get() = onboardingCompleted
    // Is true only when appMode is TELEGRAM_CLOUD; every other mode reads as false.
    val authorized: Boolean get() = appMode == AppMode.TELEGRAM_CLOUD
    val autoUploadEnabled: Boolean get() = automaticBackup
    // Returns the same set instance as includedAlbumIds, not a copy.
    val includedAlbums: Set<String> get() = includedAlbumIds
    val excludedAlbums: Set<String> get() = excludedAlbumIds
}
