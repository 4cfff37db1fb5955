package app.sync

import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import app.backup.ui.TeledisckTheme
import app.backup.ui.formatBytes
import app.backup.ui.showQueueSummary
import app.backup2.batch.RequiresApproval
import app.backup3.AppMode
import app.backup3.ConflictPolicy
import app.backup3.mediaDataStore
import app.telegram.ApiException
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import licenseserver.LicenseServerStandIn
import net.lorvalor.media.LorvalorMediaApp
import net.lorvalor.media.data.LocalAvailability
import net.lorvalor.media.data.TelegramUploadRateState
import net.lorvalor.media.data.UploadJobState
import net.lorvalor.media.data.UploadTrigger
import net.lorvalor.media.stubs.MediaStoreStandIn
import net.lorvalor.media.work.graph
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.idleMainUntil
import testing.onWifi
import testing.signIn
import testing.stopViewModels
import testing.withLicenseStandIn

// The upload queue as the cloud tab's view model sees it: three camera photos queued on the Telegram stand-in.
@RunWith(RobolectricTestRunner::class)
// A tall screen, so that the whole queue is laid out.
@Config(application = LorvalorMediaApp::class, qualifiers = "w411dp-h2400dp")
class UploadQueueTest {
    @get:Rule
    val compose = createComposeRule()

    private val app: LorvalorMediaApp = ApplicationProvider.getApplicationContext()
    private val graph get() = app.graph()
    private val repository get() = graph.mediaSyncer
    private val viewModels = mutableListOf<UploadViewModel>()

    @Before
    fun threeQueuedPhotosOfASignedInCloudUser() = runBlocking<Unit> {
        app.mediaDataStore.edit { it.clear() }
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        graph.accountStore.ensureDeviceIdentity()
        app.getSharedPreferences("lorvalor_media_privacy", 0).edit().putInt("accepted_disclosure_version", 4).putInt("accepted_terms_version", 4).commit()
        onWifi(app)
        listOf("alba", "mare", "monti").forEachIndexed { i, name ->
            val photo = File(app.cacheDir, "$name.png").apply {
                outputStream().use { Bitmap.createBitmap(40 + i * 20, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
            }
            MediaStoreStandIn.add(app, photo, "DCIM/Camera/")
        }
        signIn(graph.telegramClient, app)
        graph.accountStore.completeOnboarding(AppMode.TELEGRAM_CLOUD, ConflictPolicy.TELEGRAM_ONLY, true)
        repository.syncLibrary()
        repository.enqueueEligibleMedia(UploadTrigger.MANUAL)
    }

    @After
    fun stop() = stopViewModels(app, viewModels)

    private fun viewModel() = UploadViewModel(app).also { viewModels += it }

    /** The queue as the Cloud tab draws it from the view model's state, with the buttons MainScreenContent wires. */
    private fun showQueue(vm: UploadViewModel) = compose.setContent {
        TeledisckTheme {
            showQueueSummary(
                vm.activeJobs.collectAsState().value, vm.queueSummary.collectAsState().value, vm.uploadRate.collectAsState().value,
                vm.spaceSavings.collectAsState().value, vm.items.collectAsState().value,
                { SettingsJobRef(vm, 1)() }, { SettingsJobRef(vm, 2)() }, { SettingsJobRef(vm, 6)() },
            )
        }
    }

    private fun waitForText(text: String, substring: Boolean = false) = compose.waitUntil(20_000) {
        compose.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty()
    }

    @Test
    fun queuedItemsShowTheirRowsBadgesAndTheUploadSpeed() {
        val vm = viewModel()
        showQueue(vm)
        waitForText("Coda pronta: 3 elementi in attesa.")
        compose.onNodeWithText("In pausa").assertExists()
        waitForText("In attesa")
        listOf("alba.png", "mare.png", "monti.png").forEach { waitForText(it) }

        // The engine starts the first and writes its progress: the card shows it running, and the speed.
        val job = runBlocking { repository.backupDao.nextRunnableJob(System.currentTimeMillis())!! }
        runBlocking { repository.backupDao.updateJobState(job.jobId, UploadJobState.RUNNING, 1, 0L, 0L, null, System.currentTimeMillis(), null, System.currentTimeMillis()) }
        waitForText("Caricamento in corso", substring = true)
        Thread.sleep(200)
        runBlocking { repository.backupDao.updateJobProgress(job.jobId, job.totalBytes / 2, System.currentTimeMillis()) }
        waitForText("/s", substring = true)
    }

    @Test
    fun aFullWindowHoldsTheDrainAndStoppingLeavesTheRestQueuedWhileVerifiedBytesShowAsSavings() {
        val vm = viewModel()
        showQueue(vm)
        // Two starts a window: the third upload waits for the next window, and the card counts down to it.
        repository.uploadRate.value = TelegramUploadRateState(maxStartsPerWindow = 2)
        val drain = CoroutineScope(Dispatchers.IO).async { repository.dispatchJobs(30) }
        waitForText("2/2 file/min")
        waitForText("Ripresa tra", substring = true)
        waitForText("Coda pronta: 1 elementi in attesa.")
        assertTrue(vm.uploadRate.value.windowResetAtMillis > System.currentTimeMillis() + 30_000)
        assertTrue(drain.isActive)

        compose.onNodeWithText("Ferma trasferimenti").performClick()
        compose.waitUntil(20_000) { drain.isCancelled }
        val jobs = runBlocking { repository.mediaDao.getAllActive().map { repository.backupDao.getActiveJobForMedia(it.stableId)?.state } }
        assertEquals(listOf(null, null, UploadJobState.QUEUED), jobs.sortedBy { it?.name })

        // What the verified photos weigh shows as ready to leave the phone.
        val verified = runBlocking { repository.mediaDao.getAllActive().filter { repository.backupDao.getActiveJobForMedia(it.stableId) == null } }
        waitForText("2 foto pronti da eliminare dal telefono.")
        compose.onNodeWithText("Elimina copie verificate (${formatBytes(verified.sumOf { it.sizeBytes })})").assertExists()
    }

    @Test
    fun verifiedCopiesLeaveThePhoneWithOneConsentForTheBatch() = runBlocking {
        repository.dispatchJobs(30)
        val items = repository.mediaDao.getAllActive()

        // The licence server refuses: the view model frees nothing.
        val vm = viewModel()
        idleMainUntil({ vm.settingsFlow.value.appMode }) { it == AppMode.TELEGRAM_CLOUD }
        withLicenseStandIn {
            assertEquals(LicenseServerStandIn.MESSAGE, runCatching { vm.cleanupVerifiedCopies() }.exceptionOrNull()?.message)
        }
        assertTrue(repository.mediaDao.getAllActive().all { it.localAvailability == LocalAvailability.AVAILABLE })

        // The engine asks one MediaStore consent for the three, each marked pending meanwhile.
        val request = repository.releaseVerifiedCopies() as RequiresApproval
        assertEquals(items.map { it.stableId }.toSet(), request.stableIds.toSet())
        assertEquals(0, request.alreadyCompleted)
        assertTrue(repository.mediaDao.getAllActive().all { it.localAvailability == LocalAvailability.DELETE_PENDING })

        // Given consent, the system deletes the files; finishing marks them remote-only without deleting again.
        items.take(2).forEach { app.contentResolver.delete(Uri.parse(it.contentUri), null, null) }
        assertEquals(3, repository.removeFiles(request.stableIds, true))
        assertEquals(0, repository.mediaDao.getAllActive().size)
        val savings = vm.spaceSavings.let { flow -> idleMainUntil({ flow.value }) { it.totalCount == 3L } }
        assertEquals(items.sumOf { it.sizeBytes }, savings.totalBytes)
        assertEquals(0L, savings.readyToRemoveCount)
    }

    @Test
    fun theGallerysSelectionFreesItsItemsAloneWithOneConsent() = runBlocking {
        repository.dispatchJobs(30)
        val (first, second, third) = repository.mediaDao.getAllActive()
        // The selection bar's free space: one MediaStore consent for the two selected, the third stays.
        val request = repository.releaseVerifiedCopies(listOf(first.stableId, second.stableId)) as RequiresApproval
        assertEquals(setOf(first.stableId, second.stableId), request.stableIds.toSet())
        assertEquals(LocalAvailability.AVAILABLE, repository.mediaDao.getByStableId(third.stableId)!!.localAvailability)
    }

    @Test
    fun aFloodWaitPausesTheWholeQueueAndTheCardCountsDown() {
        val vm = viewModel()
        showQueue(vm)
        val now = System.currentTimeMillis()
        runBlocking {
            assertEquals(null, repository.pauseForFloodWait(ApiException("Bad Request: PHOTO_INVALID", 400), now))
            assertEquals(90_000L, repository.pauseForFloodWait(ApiException("Too Many Requests: FLOOD_WAIT_90", 429), now))
            val run = repository.dispatchJobs(30)
            assertEquals(listOf(0, 0, false, now + 90_000L), listOf(run.completed, run.failed, run.remaining, run.nextAttemptAt))
        }
        waitForText("Ripresa tra 1:", substring = true)
        compose.onNodeWithText("Lorvalor aspetta automaticamente per non inviare a raffica su Telegram.").assertExists()
    }
}
