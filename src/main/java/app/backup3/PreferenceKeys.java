/*
 * Declares the preference keys shared by the writer classes in this package, each named by a fixed
 * string, and that string is what gets persisted. The writers put values of different types under
 * these keys, and because every key is typed Object nothing checks those types, so each key must
 * be read back as the type its writer stores. Changing a name string leaves any value saved under
 * the old name out of reach of the new key.
 */
package app.backup3;

import androidx.datastore.preferences.core.Preferences;

public abstract class PreferenceKeys {
    /**
     * Holds text: an AppMode constant name from SaveOnboardingCompleted, or the literal
     * TELEGRAM_CLOUD from InitTelegramCloudDefaults and SetDefaultAppMode.
     */
    public static final Preferences.Key<Object> appModeKey = new Preferences.Key<>("app_mode");
    /**
     * Holds a ConflictPolicy constant name, written by SaveOnboardingCompleted and
     * SaveTelegramStorageSettings.
     */
    public static final Preferences.Key<Object> storageModeKey = new Preferences.Key<>("storage_mode");
    /**
     * Boolean; SaveOnboardingCompleted writes true and InitTelegramCloudDefaults writes false.
     */
    public static final Preferences.Key<Object> onboardingCompletedKey = new Preferences.Key<>("onboarding_completed");
    public static final Preferences.Key<Object> telegramOnlyDeletionKey = new Preferences.Key<>("telegram_only_deletion_accepted");
    /**
     * SaveBackupMediaSettings writes these four booleans together.
     */
    public static final Preferences.Key<Object> backupEverythingKey = new Preferences.Key<>("backup_everything");
    public static final Preferences.Key<Object> backupPhotosKey = new Preferences.Key<>("backup_photos");
    public static final Preferences.Key<Object> backupVideosKey = new Preferences.Key<>("backup_videos");
    public static final Preferences.Key<Object> backupFilesKey = new Preferences.Key<>("backup_files");
    /**
     * SaveBackupTypeSettings writes these five booleans together.
     */
    public static final Preferences.Key<Object> backupCameraKey = new Preferences.Key<>("backup_camera");
    public static final Preferences.Key<Object> backupWhatsappKey = new Preferences.Key<>("backup_whatsapp");
    public static final Preferences.Key<Object> backupTelegramKey = new Preferences.Key<>("backup_telegram");
    public static final Preferences.Key<Object> backupOtherMediaKey = new Preferences.Key<>("backup_other_media");
    public static final Preferences.Key<Object> backupGenericFilesKey = new Preferences.Key<>("backup_generic_files");
    /**
     * SaveThresholdSettings writes the flags and byte minimums down to fileMinBytesKey, and stores
     * the minimums as non-negative Longs.
     */
    public static final Preferences.Key<Object> photoThresholdEnabledKey = new Preferences.Key<>("photo_threshold_enabled");
    public static final Preferences.Key<Object> videoThresholdEnabledKey = new Preferences.Key<>("video_threshold_enabled");
    public static final Preferences.Key<Object> fileThresholdEnabledKey = new Preferences.Key<>("file_threshold_enabled");
    public static final Preferences.Key<Object> photoMinBytesKey = new Preferences.Key<>("photo_min_bytes");
    public static final Preferences.Key<Object> videoMinBytesKey = new Preferences.Key<>("video_min_bytes");
    public static final Preferences.Key<Object> fileMinBytesKey = new Preferences.Key<>("file_min_bytes");
    /**
     * SaveMobileDataSettings stores wifiOnlyKey as the negation of mobileDataEnabledKey.
     */
    public static final Preferences.Key<Object> wifiOnlyKey = new Preferences.Key<>("wifi_only");
    public static final Preferences.Key<Object> mobileDataEnabledKey = new Preferences.Key<>("mobile_data_enabled");
    /**
     * Stored as a Long of at least 0.
     */
    public static final Preferences.Key<Object> mobileDataMonthlyLimitBytesKey = new Preferences.Key<>("mobile_data_monthly_limit_bytes");
    public static final Preferences.Key<Object> mobileDataUsedBytesKey = new Preferences.Key<>("mobile_data_used_bytes");
    public static final Preferences.Key<Object> mobileDataUsageMonthKey = new Preferences.Key<>("mobile_data_usage_month");
    public static final Preferences.Key<Object> automaticBackupKey = new Preferences.Key<>("automatic_backup");
    public static final Preferences.Key<Object> chargingOnlyKey = new Preferences.Key<>("charging_only");
    /**
     * SaveCacheMaxBytes stores this as a Long of at least 134217728.
     */
    public static final Preferences.Key<Object> cacheMaxBytesKey = new Preferences.Key<>("cache_max_bytes");
    public static final Preferences.Key<Object> deviceIdKey = new Preferences.Key<>("device_id");
    public static final Preferences.Key<Object> deviceNameKey = new Preferences.Key<>("device_name");
    /**
     * Holds the form returned by PhoneNumbers.normalizePhone, not the raw input.
     */
    public static final Preferences.Key<Object> telegramPhoneKey = new Preferences.Key<>("telegram_phone");
    /**
     * Both last-time keys hold the Long passed to SaveLastMediaScan or SaveLastRemoteImport, with
     * no clamping.
     */
    public static final Preferences.Key<Object> lastMediaScanKey = new Preferences.Key<>("last_media_scan");
    public static final Preferences.Key<Object> lastRemoteImportKey = new Preferences.Key<>("last_remote_import");
    public static final Preferences.Key<Object> safTreeUrisKey = new Preferences.Key<>("saf_tree_uris");
    /**
     * Both album keys hold one String from DataStoreHelper.joinLines; SaveAlbumSelection drops
     * excluded ids from the included value before joining.
     */
    public static final Preferences.Key<Object> includedAlbumIdsKey = new Preferences.Key<>("included_album_ids");
    public static final Preferences.Key<Object> excludedAlbumIdsKey = new Preferences.Key<>("excluded_album_ids");
}
