/*
 * Turns a DataStore Preferences snapshot into a MediaSettings value and offers typed keys for the
 * mobile-data usage entries. The PreferenceKeys are read through untyped keys, so both parts cast:
 * the object casts two keys once for writers, and toMediaSettings casts each value as it reads it.
 * Enum fields are stored as constant names and matched back to constants, and set fields are
 * stored as strings that parseSet splits.
 */
package app.backup3

import androidx.datastore.preferences.core.Preferences

/** Typed forms of the PreferenceKeys that UsageUpdater reads and writes. */
@Suppress("UNCHECKED_CAST")
object MediaSettingsKeys {
    /**
     * The generic cast is unchecked and cannot fail here; a stored value of another type shows up
     * only where the value is read.
     */
    val MOBILE_DATA_USAGE_MONTH = PreferenceKeys.mobileDataUsageMonthKey as Preferences.Key<String>
    /**
     * The same unchecked cast, so writers must store a Long under this key for toMediaSettings to
     * read it back.
     */
    val MOBILE_DATA_USED_BYTES = PreferenceKeys.mobileDataUsedBytesKey as Preferences.Key<Long>
}

/**
 * Reads the store into MediaSettings; a missing key gives its default. A new store has no mode and
 * no onboarding, backs up every type from the camera automatically over Wi-Fi only, with no size
 * filters, no mobile budget and a 1 GiB cache.
 */
internal fun Preferences.toMediaSettings(): MediaSettings {
    // A missing key reads as null and yields the default. Because T is erased, a stored value of
    // the wrong type is not caught here but where the result is used as its concrete type.
    @Suppress("UNCHECKED_CAST")
    fun <T> get(key: Preferences.Key<Any>, default: T): T = this[key] as T? ?: default
    // The empty default matches no constant, so mode becomes UNDECIDED. A stored "LOCAL_GALLERY"
    // also falls back, since that alias's name is LOCAL_ONLY.
    val mode: String = get(PreferenceKeys.appModeKey, "")
    // For example, "TELEGRAM_ONLY" maps to that constant, while an empty or unknown name gives
    // KEEP_LOCAL_AND_TELEGRAM.
    val storage: String = get(PreferenceKeys.storageModeKey, "")
    // Only mobileDataUsageMonth and telegramPhone can come out null. Every other field gets a
    // non-null default.
    return MediaSettings(
        appMode = AppMode.entries.firstOrNull { it.name == mode } ?: AppMode.UNDECIDED,
        storageMode = ConflictPolicy.entries.firstOrNull { it.name == storage } ?: ConflictPolicy.KEEP_LOCAL_AND_TELEGRAM,
        onboardingCompleted = get(PreferenceKeys.onboardingCompletedKey, false),
        telegramOnlyDeletionAccepted = get(PreferenceKeys.telegramOnlyDeletionKey, false),
        backupEverything = get(PreferenceKeys.backupEverythingKey, true),
        backupPhotos = get(PreferenceKeys.backupPhotosKey, true),
        backupVideos = get(PreferenceKeys.backupVideosKey, true),
        backupFiles = get(PreferenceKeys.backupFilesKey, true),
        backupCamera = get(PreferenceKeys.backupCameraKey, true),
        backupWhatsApp = get(PreferenceKeys.backupWhatsappKey, false),
        backupTelegram = get(PreferenceKeys.backupTelegramKey, false),
        backupOtherMedia = get(PreferenceKeys.backupOtherMediaKey, false),
        backupGenericFiles = get(PreferenceKeys.backupGenericFilesKey, false),
        photoThresholdEnabled = get(PreferenceKeys.photoThresholdEnabledKey, false),
        videoThresholdEnabled = get(PreferenceKeys.videoThresholdEnabledKey, false),
        fileThresholdEnabled = get(PreferenceKeys.fileThresholdEnabledKey, false),
        photoMinBytes = get(PreferenceKeys.photoMinBytesKey, 0L),
        videoMinBytes = get(PreferenceKeys.videoMinBytesKey, 0L),
        fileMinBytes = get(PreferenceKeys.fileMinBytesKey, 0L),
        wifiOnly = get(PreferenceKeys.wifiOnlyKey, true),
        mobileDataEnabled = get(PreferenceKeys.mobileDataEnabledKey, false),
        mobileDataMonthlyLimitBytes = get(PreferenceKeys.mobileDataMonthlyLimitBytesKey, 0L),
        mobileDataUsedBytes = get(PreferenceKeys.mobileDataUsedBytesKey, 0L),
        mobileDataUsageMonth = get<String?>(PreferenceKeys.mobileDataUsageMonthKey, null),
        automaticBackup = get(PreferenceKeys.automaticBackupKey, true),
        chargingOnly = get(PreferenceKeys.chargingOnlyKey, false),
        cacheMaxBytes = get(PreferenceKeys.cacheMaxBytesKey, 1_073_741_824L),
        deviceId = get(PreferenceKeys.deviceIdKey, ""),
        deviceName = get(PreferenceKeys.deviceNameKey, ""),
        telegramPhone = get<String?>(PreferenceKeys.telegramPhoneKey, null),
        lastMediaScanEpochMs = get(PreferenceKeys.lastMediaScanKey, 0L),
        lastRemoteImportEpochMs = get(PreferenceKeys.lastRemoteImportKey, 0L),
        safTreeUris = parseSet(get(PreferenceKeys.safTreeUrisKey, "")),
        includedAlbumIds = parseSet(get(PreferenceKeys.includedAlbumIdsKey, "")),
        excludedAlbumIds = parseSet(get(PreferenceKeys.excludedAlbumIdsKey, "")),
    )
}
