package app.backup3

/**
 * Snapshot of the stored media settings. Mobile uploads get a budget only when mobileDataEnabled
 * is true and mobileDataMonthlyLimitBytes is above zero. A limit of zero or less means no mobile
 * budget, not an unlimited one.
 */
data class MediaSettings(
    val appMode: AppMode,
    val storageMode: ConflictPolicy,
    val onboardingCompleted: Boolean,
    val telegramOnlyDeletionAccepted: Boolean,

    // Media categories.
    val backupEverything: Boolean,
    val backupPhotos: Boolean,
    val backupVideos: Boolean,
    val backupFiles: Boolean,
    val backupCamera: Boolean,
    val backupWhatsApp: Boolean,
    val backupTelegram: Boolean,
    val backupOtherMedia: Boolean,
    val backupGenericFiles: Boolean,
    val photoThresholdEnabled: Boolean,
    val videoThresholdEnabled: Boolean,
    val fileThresholdEnabled: Boolean,
    val photoMinBytes: Long,
    val videoMinBytes: Long,
    val fileMinBytes: Long,

    // Uploads.
    val wifiOnly: Boolean,
    val mobileDataEnabled: Boolean,
    val mobileDataMonthlyLimitBytes: Long,
    val mobileDataUsedBytes: Long,
    val mobileDataUsageMonth: String?,

    // Scheduling.
    val automaticBackup: Boolean,
    val chargingOnly: Boolean,

    val cacheMaxBytes: Long,
    val deviceId: String,
    val deviceName: String,
    val telegramPhone: String?,
    val lastMediaScanEpochMs: Long,
    val lastRemoteImportEpochMs: Long,

    // SAF tree URIs.
    val safTreeUris: Set<String>,
    // Album ids to include or exclude.
    val includedAlbumIds: Set<String>,
    val excludedAlbumIds: Set<String>,
)
