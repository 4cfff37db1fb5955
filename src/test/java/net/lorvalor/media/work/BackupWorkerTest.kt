package net.lorvalor.media.work

import android.graphics.Bitmap
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import androidx.work.workDataOf
import app.backup3.AppMode
import app.backup3.ConflictPolicy
import app.backup3.mediaDataStore
import java.io.File
import kotlinx.coroutines.runBlocking
import licenseserver.LicenseServerStandIn
import net.lorvalor.media.LorvalorMediaApp
import net.lorvalor.media.data.BackupState
import net.lorvalor.media.data.UploadTrigger
import net.lorvalor.media.stubs.MediaStoreStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.onWifi
import testing.signIn
import testing.withLicenseStandIn

@RunWith(RobolectricTestRunner::class)
@Config(application = LorvalorMediaApp::class)
class BackupWorkerTest {
    private val app: LorvalorMediaApp = ApplicationProvider.getApplicationContext()
    /**
     * A getter, so each use calls app.graph() again.
     */
    private val graph get() = app.graph()

    /** A consenting cloud user on Wi-Fi with a photo and a video in the camera folder. */
    @Before
    fun cameraItemsOnWifi() = runBlocking<Unit> {
        // The test WorkManager must be in place before anything calls WorkManager.getInstance,
        // including drain().
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        // Cleared so preferences written by an earlier test do not carry over.
        app.mediaDataStore.edit { it.clear() }
        graph.accountStore.ensureDeviceIdentity()
        // commit() writes synchronously, so the acceptance is stored before any worker reads it.
        app.getSharedPreferences("lorvalor_media_privacy", 0).edit().putInt("accepted_disclosure_version", 4).putInt("accepted_terms_version", 4).commit()
        onWifi(app)
        val photo = File(app.cacheDir, "beach.png").apply {
            outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        MediaStoreStandIn.add(app, photo, "DCIM/Camera/")
        MediaStoreStandIn.add(app, File(app.cacheDir, "trip.mp4").apply { writeBytes(ByteArray(50_000) { it.toByte() }) }, "DCIM/Camera/")
    }

    /** Signs in on the Telegram stand-in, then turns on cloud mode (the licence is checked on the way). */
    private suspend fun signedInCloud() {
        val gateway = graph.telegramClient
        signIn(gateway, app)
        graph.accountStore.completeOnboarding(AppMode.TELEGRAM_CLOUD, ConflictPolicy.KEEP_LOCAL_AND_TELEGRAM, false)
    }

    /**
     * The input asks the worker to scan before enqueueing and to enqueue eligible items under the
     * given trigger.
     */
    private fun worker(trigger: UploadTrigger) = TestListenableWorkerBuilder<BackupWorker>(app)
        .setInputData(workDataOf("backup_trigger" to trigger.name, "enqueue_eligible" to true, "scan_before_enqueue" to true)).build()

    /**
     * Null when no work named media-backup-drain exists; singleOrNull also gives null if more than
     * one does.
     */
    private fun drain() = WorkManager.getInstance(app).getWorkInfosForUniqueWork("media-backup-drain").get().singleOrNull()?.state

    private suspend fun items() = graph.mediaSyncer.mediaDao.getAllActive()

    @Test
    fun refusedLicenceEndsTheRunWithoutUploading() = runBlocking {
        withLicenseStandIn {
            signedInCloud()
            // The run scans, then stops at the licence check: success, since retrying needs the user.
            assertEquals(ListenableWorker.Result.success(), worker(UploadTrigger.MANUAL).doWork())
            assertEquals(LicenseServerStandIn.MESSAGE, graph.licenseService.values.value.message)
            // The scan still indexed both files before the licence check stopped the run.
            assertEquals(2, items().size)
            assertTrue(items().none { it.backupState == BackupState.VERIFIED })
            assertNull(drain())
        }
    }

    @Test
    fun runPastTheGateUploadsTheQueuedItems() = runBlocking {
        signedInCloud()
        // upload() is called directly below, so the library is indexed here first.
        graph.mediaSyncer.syncLibrary()
        // A manual run goes foreground (the notification reads its channel strings by id), queues and uploads.
        assertEquals(ListenableWorker.Result.success(), worker(UploadTrigger.MANUAL).upload(graph, UploadTrigger.MANUAL))
        assertEquals(listOf(BackupState.VERIFIED, BackupState.VERIFIED), items().map { it.backupState })
        assertNull(drain())
    }

    @Test
    fun indexWorkerScansThenQueuesTheBackup() = runBlocking {
        val scan = TestListenableWorkerBuilder<MediaIndexWorker>(app)
            .setInputData(workDataOf("backup_after_scan" to true, "backup_trigger" to "AUTOMATIC")).build()
        assertEquals(ListenableWorker.Result.success(), scan.doWork())
        assertEquals(setOf("beach.png", "trip.mp4"), items().map { it.displayName }.toSet())
        // The drain work is queued and has not yet run.
        assertEquals(WorkInfo.State.ENQUEUED, drain())
    }
}
