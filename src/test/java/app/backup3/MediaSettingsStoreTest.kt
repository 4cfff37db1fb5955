package app.backup3

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import java.time.YearMonth
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MediaSettingsStoreTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    // The store is one per process, so each case starts from an empty one.
    @Before
    fun clearStore() = runBlocking<Unit> { context.mediaDataStore.edit { it.clear() } }

    @Test
    fun newStoreReadsDefaults() = runBlocking {
        val s = BackupManager(context).settings.first()
        assertEquals(AppMode.UNDECIDED, s.appMode)
        assertEquals(ConflictPolicy.KEEP_LOCAL_AND_TELEGRAM, s.storageMode)
        assertFalse(s.onboardingCompleted)
        assertTrue(s.backupEverything && s.backupCamera && !s.backupWhatsApp)
        assertTrue(s.wifiOnly && !s.mobileDataEnabled && s.automaticBackup && !s.chargingOnly)
        assertEquals(1_073_741_824L, s.cacheMaxBytes)
        assertEquals("", s.deviceId)
        assertEquals(null, s.telegramPhone)
        assertEquals(emptySet<String>(), s.includedAlbumIds)
    }

    @Test
    fun writesReadBackAfterRestart() = runBlocking {
        val manager = BackupManager(context)
        manager.updateModes(AppMode.LOCAL_ONLY, ConflictPolicy.KEEP_LOCAL_AND_TELEGRAM, false)
        manager.saveAlbumSelection(setOf("a", "b"), setOf("b", "c"))
        manager.saveCacheMaxBytes(1_000L)
        manager.saveMobileDataSettings(true, 5_000L)
        manager.saveScheduleSettings(false, false, true)
        val identity = manager.ensureDeviceIdentity()

        val s = BackupManager(context).settings.first()
        assertEquals(AppMode.LOCAL_ONLY, s.appMode)
        assertTrue(s.onboardingCompleted)
        // included minus excluded, as the rule screen sends them
        assertEquals(setOf("a"), s.includedAlbumIds)
        assertEquals(setOf("b", "c"), s.excludedAlbumIds)
        assertEquals(134_217_728L, s.cacheMaxBytes)
        assertTrue(s.mobileDataEnabled && !s.wifiOnly)
        assertEquals(5_000L, s.mobileDataMonthlyLimitBytes)
        assertTrue(!s.automaticBackup && s.chargingOnly)
        assertEquals(20, s.deviceId.length)
        assertEquals(identity.deviceId, s.deviceId)
        assertTrue(s.deviceName.isNotBlank())

        manager.resetCloudPreferences(AppMode.UNDECIDED)
        val reset = manager.settings.first()
        assertEquals(AppMode.TELEGRAM_CLOUD, reset.appMode)
        assertFalse(reset.onboardingCompleted)
    }

    @Test
    fun mobileUsageRestartsEachMonthAndBoundsTheBudget() = runBlocking {
        val manager = BackupManager(context)
        manager.saveMobileDataSettings(true, 1_000L)
        context.mediaDataStore.edit {
            it[MediaSettingsKeys.MOBILE_DATA_USAGE_MONTH] = "2000-01"
            it[MediaSettingsKeys.MOBILE_DATA_USED_BYTES] = 900L
        }
        manager.recordMobileDataUsage(300L)
        manager.recordMobileDataUsage(-50L)
        var s = manager.settings.first()
        assertEquals(YearMonth.now().toString(), s.mobileDataUsageMonth)
        assertEquals(300L, s.mobileDataUsedBytes)
        assertEquals(700L, s.remainingMobileDataBytes())

        manager.recordMobileDataUsage(900L)
        s = manager.settings.first()
        assertEquals(1_200L, s.mobileDataUsedBytes)
        assertEquals(0L, s.remainingMobileDataBytes())
        assertEquals(0L, s.copy(mobileDataEnabled = false, mobileDataUsedBytes = 0L).remainingMobileDataBytes())
    }

    @Test
    fun telegramOnlyNeedsDeletionConsent() = runBlocking {
        val manager = BackupManager(context)
        assertThrows(IllegalArgumentException::class.java) {
            runBlocking { manager.completeOnboarding(mode = AppMode.TELEGRAM_CLOUD, conflictPolicy = ConflictPolicy.TELEGRAM_ONLY, deleteAfterVerified = false) }
        }
        assertFalse(manager.settings.first().onboardingCompleted)

        manager.completeOnboarding(mode = AppMode.TELEGRAM_CLOUD, conflictPolicy = ConflictPolicy.TELEGRAM_ONLY, deleteAfterVerified = true)
        val s = manager.settings.first()
        assertEquals(ConflictPolicy.TELEGRAM_ONLY, s.storageMode)
        assertTrue(s.telegramOnlyDeletionAccepted && s.onboardingCompleted)
    }
}
