package app.sync

import android.os.Looper
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import app.backup.ui.TelegramLoginStep
import app.backup3.AppMode
import app.backup3.mediaDataStore
import app.license.LicenseStatus
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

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

    // The store runs a view model's writes on the main looper, which Robolectric empties after each
    // test: end the view models and let the store finish, or it would wait on a lost write forever.
    @After
    fun stopViewModels() {
        viewModels.forEach { it.viewModelScope.cancel() }
        val written = CoroutineScope(Dispatchers.IO).async { app.mediaDataStore.edit { } }
        await({ written.isCompleted }) { it }
    }

    /** Runs the main looper (the view model's dispatcher) until [done] holds. */
    private fun <T> await(value: () -> T, done: (T) -> Boolean): T {
        val end = System.currentTimeMillis() + 20_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            val v = value()
            if (done(v)) return v
            check(System.currentTimeMillis() < end) { "timed out at $v" }
            Thread.sleep(20)
        }
    }

    @Test
    fun finishingWithAConsentMissingIsRefused() {
        val vm = viewModel()
        OnboardingFunctionAdapter(vm, 1).invoke(true, false)
        assertEquals("Accetta Informativa privacy e Termini d'uso per continuare", await({ vm.notice.value }) { it != null })
        vm.clearMessage()
        OnboardingFunctionAdapter(vm, 0).invoke(false, true)
        assertEquals("Accetta Informativa privacy e Termini d'uso per continuare", await({ vm.notice.value }) { it != null })
        assertFalse(await({ vm.chats.value }) { true }.onboardingCompleted)
        assertEquals(0, app.getSharedPreferences("lorvalor_media_privacy", 0).getInt("accepted_disclosure_version", 0))
    }

    @Test
    fun telegramStepLogsInWithTheDeliveredCode() {
        val server = LicenseServerStandIn.start(0)
        System.setProperty("lorvalor.license.url", "http://localhost:${server.address.port}/v1/license/check")
        try {
            val vm = viewModel()
            OnboardingFunctionAdapter(vm, 0).invoke(true, true)
            await({ vm.isLoadingMessages.value }) { it.prompt == TelegramLoginStep.PHONE }
            vm.submitTelegramPhone("+39 333 123 4567")
            await({ vm.isLoadingMessages.value.prompt }) { it == TelegramLoginStep.CODE }
            vm.submitTelegramCode(File(app.filesDir, "tdlib/login-code.txt").readText())
            val ready = await({ vm.isLoadingMessages.value }) { it.prompt == TelegramLoginStep.READY }
            assertEquals("+393331234567", ready.phone)
            // Signed in, the licence is checked at once; the stand-in refuses, so cloud setup stays shut.
            assertEquals(LicenseServerStandIn.MESSAGE, await({ vm.isLoadingOlder.value }) { it.status != LicenseStatus.WAITING_FOR_TELEGRAM }.message)
            OnboardingFunctionAdapter(vm, 2).invoke(MediaStorageMode.KEEP_LOCAL_AND_TELEGRAM, false)
            assertEquals("Attendi o ripeti la verifica della licenza", await({ vm.notice.value }) { it != LicenseServerStandIn.MESSAGE && it != null })
        } finally {
            System.clearProperty("lorvalor.license.url")
            server.stop(0)
        }
    }

    @Test
    fun wizardSettingsAreReadBackAfterARestart() {
        val vm = viewModel()
        UpdateSourcesRef(vm).invoke(true, true, false, false, true)
        ScheduleUpdateRef(vm).invoke(true, false, true)
        vm.updateMobileDataPolicy(true, 5_000_000_000L)
        OnboardingFunctionAdapter(vm, 1).invoke(true, true)
        assertEquals("Modalità galleria locale attivata", await({ vm.notice.value }) { it != null })
        await({ vm.chats.value }) { it.onboardingCompleted && it.mobileDataEnabled && it.chargingOnly && !it.backupTelegram }

        // After a restart a new container and view model read the stored settings.
        app.container = TelegramSessionManager(app)
        val restarted = viewModel()
        val s = await({ restarted.chats.value }) { it.onboardingCompleted }
        assertEquals(AppMode.LOCAL_ONLY, s.appMode)
        assertTrue(s.onboardingCompleted)
        assertEquals(listOf(true, true, false, false, true), listOf(s.backupCamera, s.backupWhatsApp, s.backupTelegram, s.backupOtherMedia, s.backupGenericFiles))
        assertEquals(listOf(true, false, true), listOf(s.automaticBackup, s.wifiOnly, s.chargingOnly))
        assertTrue(s.mobileDataEnabled)
        assertEquals(5_000_000_000L, s.mobileDataMonthlyLimitBytes)
        assertEquals(4, app.getSharedPreferences("lorvalor_media_privacy", 0).getInt("accepted_terms_version", 0))
    }
}
