/*
 * Stores backup preferences in the media DataStore that DataStoreHelper.getMediaDataStore2
 * returns, and reads them back through tracker, which is built from that store's data flow. Most
 * setters pass a typed update object to i_2.f, while addSafTreeUri and saveScheduleSettings edit
 * preference keys directly. completeOnboarding checks the mode and conflict policy before saving,
 * and updateModes reuses it. A Mutex makes concurrent monthly mobile-data updates run one at a
 * time.
 */
package app.backup3

import android.content.Context
import androidx.datastore.preferences.core.edit
import app.flow.O_2
import java.time.YearMonth
import java.util.UUID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.sync.Mutex
import app.media.ui.i_2

class BackupManager(val context: Context) {
    val tracker = androidx.room.o_2(5, DataStoreHelper.getMediaDataStore2(context).data, this)
    /**
     * Only recordMobileDataUsage takes this lock.
     */
    private val lock = Mutex()

    /**
     * Both properties return the same tracker, so collecting either one gives the same flow.
     */
    val settings: Flow<MediaSettings> get() = tracker
    val settingsFlow: Flow<MediaSettings> get() = tracker

    /**
     * Rejects UNDECIDED through require, and rejects TELEGRAM_ONLY unless deleteAfterVerified is
     * true; for example (TELEGRAM_ONLY, false) throws IllegalArgumentException before anything is
     * saved.
     */
    suspend fun completeOnboarding(mode: AppMode, conflictPolicy: ConflictPolicy, deleteAfterVerified: Boolean) {
        require(mode != AppMode.UNDECIDED)
        if (conflictPolicy == ConflictPolicy.TELEGRAM_ONLY && !deleteAfterVerified) {
            throw IllegalArgumentException("Per usare solo Telegram devi accettare la rimozione delle copie locali dopo il backup verificato")
        }
        i_2.f(DataStoreHelper.getMediaDataStore2(context), SaveOnboardingCompleted(mode, conflictPolicy, deleteAfterVerified, null))
    }

    /**
     * Writes only when the id or the name is blank and fills only the blank ones; it returns a
     * copy built from the values in hand rather than reading the store again.
     */
    suspend fun ensureDeviceIdentity(): MediaSettings {
        val current = O_2.l(tracker) as MediaSettings
        val req = current.deviceId.isBlank() || current.deviceName.isBlank()
        if (!req) return current
        var id = current.deviceId
        if (id.isBlank()) {
            // random UUID without dashes, cut to 20 characters
            id = UUID.randomUUID().toString().replace("-", "").take(20)
        }
        var name = current.deviceName
        if (name.isBlank()) {
            name = DataStoreHelper.getDeviceDisplayName()
        }
        i_2.f(DataStoreHelper.getMediaDataStore2(context), SaveDeviceInfo(id, name, null))
        return current.copy(deviceId = id, deviceName = name)
    }

    /**
     * A zero or negative delta writes nothing. The month key is YearMonth.toString in yyyy-MM
     * form, and finally releases the lock even if the write throws.
     */
    suspend fun recordMobileDataUsage(bytesDelta: Long) {
        lock.lock()
        try {
            if (bytesDelta > 0L) {
                val month = YearMonth.now().toString()
                i_2.f(DataStoreHelper.getMediaDataStore2(context), UsageUpdater(month, bytesDelta))
            }
        } finally {
            lock.unlock()
        }
    }

    suspend fun updateModes(mode: AppMode, conflictPolicy: ConflictPolicy, deleteAfterVerified: Boolean) =
        completeOnboarding(mode, conflictPolicy, deleteAfterVerified)

    // SetDefaultAppMode stores TELEGRAM_CLOUD whatever mode the caller passes.
    suspend fun setPreferredStorageMode(mode: AppMode) {
        i_2.f(DataStoreHelper.getMediaDataStore2(context), SetDefaultAppMode(null))
    }

    // InitTelegramCloudDefaults stores TELEGRAM_CLOUD and reopens onboarding, whatever mode the caller passes.
    suspend fun resetCloudPreferences(mode: AppMode) {
        i_2.f(DataStoreHelper.getMediaDataStore2(context), InitTelegramCloudDefaults(null))
    }

    suspend fun saveAlbumSelection(included: Set<String>, excluded: Set<String>) {
        i_2.f(DataStoreHelper.getMediaDataStore2(context), SaveAlbumSelection(included, excluded, null))
    }

    suspend fun saveCacheMaxBytes(maxBytes: Long) {
        i_2.f(DataStoreHelper.getMediaDataStore2(context), SaveCacheMaxBytes(maxBytes, null))
    }

    suspend fun addSafTreeUri(uri: String) {
        // Reads the stored line-joined list, treating a missing key as empty, adds uri and writes
        // the result back, all inside one edit transaction.
        DataStoreHelper.getMediaDataStore2(context).edit { it[PreferenceKeys.safTreeUrisKey] = joinLines(parseSet(it[PreferenceKeys.safTreeUrisKey] as String? ?: "") + uri) }
    }

    /** The automatic backup schedule: over Wi-Fi only, whether it runs, and only while charging. */
    suspend fun saveScheduleSettings(wifiOnly: Boolean, automaticBackup: Boolean, chargingOnly: Boolean) {
        // All three flags are written in the same edit, so a reader never sees part of an update.
        DataStoreHelper.getMediaDataStore2(context).edit {
            it[PreferenceKeys.automaticBackupKey] = automaticBackup
            it[PreferenceKeys.wifiOnlyKey] = wifiOnly
            it[PreferenceKeys.chargingOnlyKey] = chargingOnly
        }
    }

    suspend fun saveMobileDataSettings(mobileDataEnabled: Boolean, monthlyLimitBytes: Long) {
        i_2.f(DataStoreHelper.getMediaDataStore2(context), SaveMobileDataSettings(mobileDataEnabled, monthlyLimitBytes, null))
    }
}
