package app.sync

import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import app.backup.ui.TelegramLoginStep
import app.backup3.AppMode
import app.backup3.mediaDataStore
import app.license.LicenseStatus
import java.io.File
import kotlinx.coroutines.runBlocking
import licenseserver.LicenseServerStandIn
import net.lorvalor.media.LorvalorMediaApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.idleMainUntil
import testing.stopViewModels
import testing.withLicenseStandIn

// The onboarding wizard's actions, as its buttons call them on the view model.
@RunWith(RobolectricTestRunner::class)
@Config(application = LorvalorMediaApp::class)
class OnboardingActionsTest {
    private val app: LorvalorMediaApp = ApplicationProvider.getApplicationContext()

    // The settings store is one per process, so each case starts from an empty one.
    @Before
    fun clearStore() = runBlocking<Unit> { app.mediaDataStore.edit { it.clear() } }

    private val viewModels = mutableListOf<UploadViewModel>()

    private fun viewModel() = UploadViewModel(app).also { viewModels += it }

    @After
    fun stop() = stopViewModels(app, viewModels)

    @Test
    fun finishingWithAConsentMissingIsRefused() {
        val vm = viewModel()
        OnboardingFunctionAdapter(vm, 1).invoke(true, false)
        assertEquals("Accetta Informativa privacy e Termini d'uso per continuare", idleMainUntil({ vm.notice.value }) { it != null })
        vm.clearMessage()
        OnboardingFunctionAdapter(vm, 0).invoke(false, true)
        assertEquals("Accetta Informativa privacy e Termini d'uso per continuare", idleMainUntil({ vm.notice.value }) { it != null })
        assertFalse(idleMainUntil({ vm.settingsFlow.value }) { true }.onboardingCompleted)
        assertEquals(0, app.getSharedPreferences("lorvalor_media_privacy", 0).getInt("accepted_disclosure_version", 0))
    }

    @Test
    fun telegramStepLogsInWithTheDeliveredCode() {
        withLicenseStandIn {
            val vm = viewModel()
            OnboardingFunctionAdapter(vm, 0).invoke(true, true)
            idleMainUntil({ vm.telegramAccount.value }) { it.prompt == TelegramLoginStep.PHONE }
            vm.submitTelegramPhone("+39 333 123 4567")
            idleMainUntil({ vm.telegramAccount.value.prompt }) { it == TelegramLoginStep.CODE }
            vm.submitTelegramCode(File(app.filesDir, "tdlib/login-code.txt").readText())
            val ready = idleMainUntil({ vm.telegramAccount.value }) { it.prompt == TelegramLoginStep.READY }
            assertEquals("+393331234567", ready.phone)
            // Signed in, the licence is checked at once; the stand-in refuses, so cloud setup stays shut.
            assertEquals(LicenseServerStandIn.MESSAGE, idleMainUntil({ vm.licenseState.value }) { it.status != LicenseStatus.WAITING_FOR_TELEGRAM }.message)
            OnboardingFunctionAdapter(vm, 2).invoke(MediaStorageMode.KEEP_LOCAL_AND_TELEGRAM, false)
            assertEquals("Attendi o ripeti la verifica della licenza", idleMainUntil({ vm.notice.value }) { it != LicenseServerStandIn.MESSAGE && it != null })
        }
    }

    @Test
    fun wizardSettingsAreReadBackAfterARestart() {
        val vm = viewModel()
        UpdateSourcesRef(vm).invoke(true, true, false, false, true)
        ScheduleUpdateRef(vm).invoke(false, true, true)
        vm.updateMobileDataPolicy(true, 5_000_000_000L)
        OnboardingFunctionAdapter(vm, 1).invoke(true, true)
        assertEquals("Modalità galleria locale attivata", idleMainUntil({ vm.notice.value }) { it != null })
        idleMainUntil({ vm.settingsFlow.value }) { it.onboardingCompleted && it.mobileDataEnabled && it.chargingOnly && !it.backupTelegram }

        // After a restart a new container and view model read the stored settings.
        app.container = TelegramSessionManager(app)
        val restarted = viewModel()
        val s = idleMainUntil({ restarted.settingsFlow.value }) { it.onboardingCompleted }
        assertEquals(AppMode.LOCAL_ONLY, s.appMode)
        assertTrue(s.onboardingCompleted)
        assertEquals(listOf(true, true, false, false, true), listOf(s.backupCamera, s.backupWhatsApp, s.backupTelegram, s.backupOtherMedia, s.backupGenericFiles))
        assertEquals(listOf(true, false, true), listOf(s.automaticBackup, s.wifiOnly, s.chargingOnly))
        assertTrue(s.mobileDataEnabled)
        assertEquals(5_000_000_000L, s.mobileDataMonthlyLimitBytes)
        assertEquals(4, app.getSharedPreferences("lorvalor_media_privacy", 0).getInt("accepted_terms_version", 0))
    }
}
