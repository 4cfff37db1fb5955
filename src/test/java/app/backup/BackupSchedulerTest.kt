package app.backup

import android.app.job.JobScheduler
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.NetworkType
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import app.backup3.BackupManager
import app.backup3.mediaDataStore
import app.sync.ScheduleUpdateRef
import app.sync.UploadViewModel
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import net.lorvalor.media.LorvalorMediaApp
import net.lorvalor.media.data.UploadTrigger
import net.lorvalor.media.work.UserInitiatedBackupJobService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.idleMainUntil
import testing.stopViewModels

@RunWith(RobolectricTestRunner::class)
@Config(application = LorvalorMediaApp::class)
class BackupSchedulerTest {
    private val context: LorvalorMediaApp = ApplicationProvider.getApplicationContext()
    private val settings get() = runBlocking { BackupManager(context).settings.first() }

    @Before
    fun testWorkManager() = runBlocking<Unit> {
        context.mediaDataStore.edit { it.clear() }
        WorkManagerTestInitHelper.initializeTestWorkManager(context, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
    }

    private fun info(name: String): WorkInfo? = WorkManager.getInstance(context).getWorkInfosForUniqueWork(name).get().singleOrNull()

    private fun states(vararg names: String) = names.map { info(it)?.state }

    /** Runs the main looper (the view model's dispatcher) until the works named are in the [expected] states. */
    private fun awaitStates(expected: List<WorkInfo.State?>, names: Array<String>) = idleMainUntil({ states(*names) }) { it == expected }

    private val viewModels = mutableListOf<UploadViewModel>()

    @After
    fun stop() = stopViewModels(context, viewModels)

    @Test
    fun scheduleSettingsEnqueueTheAutomaticWorkAndOffCancelsIt() {
        // The settings screen's schedule update saves the settings, then applies them.
        val update = ScheduleUpdateRef(UploadViewModel(context).also { viewModels += it })
        update(true, true, true)
        val watch = arrayOf("media-auto-periodic", "media-backup-wifi-reconnect-watch", "media-backup-wifi-resume-auto", "media-backup-network-resume-auto")
        awaitStates(listOf(WorkInfo.State.ENQUEUED, WorkInfo.State.ENQUEUED, WorkInfo.State.ENQUEUED, null), watch)
        val scan = info("media-auto-periodic")!!
        assertEquals(TimeUnit.HOURS.toMillis(6), scan.periodicityInfo!!.repeatIntervalMillis)
        assertTrue(scan.constraints.requiresCharging() && "lorvalor-media-index" in scan.tags)
        assertEquals(NetworkType.UNMETERED, info("media-backup-wifi-resume-auto")!!.constraints.requiredNetworkType)

        // Without Wi-Fi-only the watcher and the Wi-Fi resume give way to the network resume.
        update(false, true, false)
        awaitStates(listOf(WorkInfo.State.ENQUEUED, WorkInfo.State.CANCELLED, WorkInfo.State.CANCELLED, WorkInfo.State.ENQUEUED), watch)
        assertEquals(NetworkType.CONNECTED, info("media-backup-network-resume-auto")!!.constraints.requiredNetworkType)

        // Wi-Fi-only again: the network resume queued without it goes, so no automatic backup waits for mobile data.
        update(true, true, false)
        awaitStates(listOf(WorkInfo.State.ENQUEUED, WorkInfo.State.ENQUEUED, WorkInfo.State.ENQUEUED, WorkInfo.State.CANCELLED), watch)

        update(false, false, false)
        awaitStates(List(4) { WorkInfo.State.CANCELLED }, watch)
    }

    @Test
    fun cancellingStopsTheDrainTheResumesAndTheUserJob() = runBlocking {
        val scheduler = BackupScheduler(context)
        scheduler.enqueueBackupWork(UploadTrigger.MANUAL, settings, true)
        scheduler.enqueueWifiResume(UploadTrigger.MANUAL, settings, false)
        assertTrue(UserInitiatedBackupJobService.schedule(context))
        assertEquals(listOf(WorkInfo.State.ENQUEUED, WorkInfo.State.ENQUEUED), states("media-backup-drain", "media-backup-wifi-resume-manual"))

        scheduler.cancelBackupWork()
        assertEquals(listOf(WorkInfo.State.CANCELLED, WorkInfo.State.CANCELLED), states("media-backup-drain", "media-backup-wifi-resume-manual"))
        assertNull(context.getSystemService(JobScheduler::class.java)!!.getPendingJob(5522503))
    }
}
