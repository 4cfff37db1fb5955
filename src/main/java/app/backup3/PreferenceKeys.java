package app.backup3;

/**
 * The strings are the persisted names. Changing one leaves values saved under the old name
 * unreachable through this key.
 */
public abstract class PreferenceKeys {
    /**
     * Holds an AppMode constant name or the literal "TELEGRAM_CLOUD".
     */
    public static final r1.d_2 appModeKey = new r1.d_2("app_mode");
    /**
     * Holds a ConflictPolicy constant name.
     */
    public static final r1.d_2 storageModeKey = new r1.d_2("storage_mode");
    public static final r1.d_2 onboardingCompletedKey = new r1.d_2("onboarding_completed");
    /**
     * The stored name differs from the field name, so keep the string as it is.
     */
    public static final r1.d_2 telegramOnlyDeletionKey = new r1.d_2("telegram_only_deletion_accepted");
    public static final r1.d_2 backupEverythingKey = new r1.d_2("backup_everything");
    public static final r1.d_2 backupPhotosKey = new r1.d_2("backup_photos");
    public static final r1.d_2 backupVideosKey = new r1.d_2("backup_videos");
    public static final r1.d_2 backupFilesKey = new r1.d_2("backup_files");
    public static final r1.d_2 backupCameraKey = new r1.d_2("backup_camera");
    public static final r1.d_2 backupWhatsappKey = new r1.d_2("backup_whatsapp");
    public static final r1.d_2 backupTelegramKey = new r1.d_2("backup_telegram");
    public static final r1.d_2 backupOtherMediaKey = new r1.d_2("backup_other_media");
    public static final r1.d_2 backupGenericFilesKey = new r1.d_2("backup_generic_files");
    public static final r1.d_2 photoThresholdEnabledKey = new r1.d_2("photo_threshold_enabled");
    public static final r1.d_2 videoThresholdEnabledKey = new r1.d_2("video_threshold_enabled");
    public static final r1.d_2 fileThresholdEnabledKey = new r1.d_2("file_threshold_enabled");
    /**
     * The three size keys are written as Longs, clamped to zero or more by SaveThresholdSettings.
     */
    public static final r1.d_2 photoMinBytesKey = new r1.d_2("photo_min_bytes");
    public static final r1.d_2 videoMinBytesKey = new r1.d_2("video_min_bytes");
    public static final r1.d_2 fileMinBytesKey = new r1.d_2("file_min_bytes");
    public static final r1.d_2 wifiOnlyKey = new r1.d_2("wifi_only");
    public static final r1.d_2 mobileDataEnabledKey = new r1.d_2("mobile_data_enabled");
    public static final r1.d_2 mobileDataMonthlyLimitBytesKey = new r1.d_2("mobile_data_monthly_limit_bytes");
    public static final r1.d_2 mobileDataUsedBytesKey = new r1.d_2("mobile_data_used_bytes");
    public static final r1.d_2 mobileDataUsageMonthKey = new r1.d_2("mobile_data_usage_month");
    public static final r1.d_2 automaticBackupKey = new r1.d_2("automatic_backup");
    public static final r1.d_2 chargingOnlyKey = new r1.d_2("charging_only");
    /**
     * Written by SaveCacheMaxBytes with a floor of 134217728.
     */
    public static final r1.d_2 cacheMaxBytesKey = new r1.d_2("cache_max_bytes");
    public static final r1.d_2 deviceIdKey = new r1.d_2("device_id");
    public static final r1.d_2 deviceNameKey = new r1.d_2("device_name");
    public static final r1.d_2 telegramPhoneKey = new r1.d_2("telegram_phone");
    public static final r1.d_2 lastMediaScanKey = new r1.d_2("last_media_scan");
    public static final r1.d_2 lastRemoteImportKey = new r1.d_2("last_remote_import");
    public static final r1.d_2 safTreeUrisKey = new r1.d_2("saf_tree_uris");
    /**
     * Both album keys hold text produced by DataStoreHelper.joinLines.
     */
    public static final r1.d_2 includedAlbumIdsKey = new r1.d_2("included_album_ids");
    public static final r1.d_2 excludedAlbumIdsKey = new r1.d_2("excluded_album_ids");
}
