/*
 * Checks the Telegram-backed video data source against a video that the setup really backs up:
 * 1,600,000 seeded bytes, uploaded in 1 MiB parts so the file spans two. One test opens the source
 * while the licence check is refused and expects open to fail before any transfer starts. The
 * other skips open, installs a stream session and an end position through reflection, and reads
 * chunks directly to see where they stop.
 */
package telegram

import android.net.Uri
import androidx.datastore.preferences.core.edit
import androidx.media3.common.C
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.TransferListener
import androidx.test.core.app.ApplicationProvider
import app.backup3.AppMode
import app.backup3.ConflictPolicy
import app.backup3.mediaDataStore
import java.io.File
import java.io.IOException
import kotlin.random.Random
import kotlinx.coroutines.runBlocking
import licenseserver.LicenseServerStandIn
import net.lorvalor.media.LorvalorMediaApp
import net.lorvalor.media.data.UploadTrigger
import net.lorvalor.media.stubs.MediaStoreStandIn
import net.lorvalor.media.work.graph
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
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
class TelegramVideoDataSourceTest {
    private val app: LorvalorMediaApp = ApplicationProvider.getApplicationContext()
    private val graph get() = app.graph()
    /**
     * Seed 5 gives the same bytes on every run, and 1,600,000 bytes exceed 1 MiB, so the upload
     * needs a second part of 551,424 bytes.
     */
    private val video = Random(5).nextBytes(1_600_000)
    private lateinit var stableId: String

    /** A consenting cloud user on Wi-Fi, signed in on the Telegram stand-in, whose video is backed up in two 1 MiB parts. */
    @Before
    fun backedUpTwoPartVideo() = runBlocking<Unit> {
        // The settings store lives for the whole process, so without this an earlier test's mode
        // and onboarding would carry over.
        app.mediaDataStore.edit { it.clear() }
        graph.accountStore.ensureDeviceIdentity()
        app.getSharedPreferences("lorvalor_media_privacy", 0).edit().putInt("accepted_disclosure_version", 4).putInt("accepted_terms_version", 4).commit()
        onWifi(app)
        MediaStoreStandIn.add(app, File(app.cacheDir, "trip.mp4").apply { writeBytes(video) }, "DCIM/Camera/")
        val gateway = graph.telegramClient
        signIn(gateway, app)
        graph.accountStore.completeOnboarding(AppMode.TELEGRAM_CLOUD, ConflictPolicy.KEEP_LOCAL_AND_TELEGRAM, false)
        // This is set before the sync, so the upload splits at 1,048,576 bytes.
        graph.mediaSyncer.partSizeBytes = 1L shl 20
        graph.mediaSyncer.syncLibrary()
        graph.mediaSyncer.enqueueEligibleMedia(UploadTrigger.MANUAL)
        graph.mediaSyncer.dispatchJobs(30)
        // single() fails unless exactly one active media item was recorded, namely the file added
        // above.
        stableId = graph.mediaSyncer.mediaDao.getAllActive().single().stableId
    }

    @Test
    fun refusedLicenceStopsOpenBeforeAnyRead() {
        withLicenseStandIn {
            val events = mutableListOf<String>()
            val source = TelegramVideoDataSource(graph, stableId)
            source.addTransferListener(object : TransferListener {
                override fun onTransferInitializing(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) { events += "init" }
                override fun onTransferStart(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) { events += "start" }
                override fun onBytesTransferred(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean, bytes: Int) { events += "bytes" }
                override fun onTransferEnd(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) { events += "end" }
            })
            // The licence URL now points at a server that refuses, so open must throw before it
            // reads anything.
            val refusal = runCatching { source.open(DataSpec(Uri.parse("lorvalor-media://saved-messages/$stableId"))) }.exceptionOrNull()
            assertTrue(refusal is IOException)
            assertEquals("Licenza o sessione Telegram non disponibile", refusal!!.message)
            assertEquals(LicenseServerStandIn.MESSAGE, graph.licenseService.values.value.message)
            // A read after the failed open gives end of input instead of throwing.
            assertEquals(C.RESULT_END_OF_INPUT, source.read(ByteArray(100), 0, 100))
            // Only the initializing callback fired, with no start, bytes or end event.
            assertEquals(listOf("init"), events)
        }
    }

    /**
     * Behind the gate: the chunk reader open hands its layout to stops at the part boundary and at the
     * end position, and the chunks on both sides give the file's bytes.
     */
    @Test
    fun chunksStopAtThePartBoundaryAndTheEnd() = runBlocking {
        val source = TelegramVideoDataSource(graph, stableId)
        val boundary = 1 shl 20
        // Because open is skipped, the session and end position it would set are written directly
        // here.
        TelegramVideoDataSource::class.java.getDeclaredField("session").apply { isAccessible = true }
            .set(source, graph.mediaSyncer.loadStreamSource(stableId))
        TelegramVideoDataSource::class.java.getDeclaredField("endPosition").apply { isAccessible = true }
            .setLong(source, boundary + 500L)
        val fetchChunk = TelegramVideoDataSource::class.java.getDeclaredMethod("fetchChunk", Long::class.java).apply { isAccessible = true }
        // From 1,047,576 the chunk stops at the boundary after 1,000 bytes, and from 1,048,576 it
        // stops at the end position after 500.
        val chunks = listOf(boundary - 1_000L, boundary.toLong()).map { (fetchChunk.invoke(source, it) as Chunk).data }
        assertEquals(listOf(1_000, 500), chunks.map { it.size })
        // Joined, the two chunks must equal the original bytes on both sides of the boundary.
        assertArrayEquals(video.copyOfRange(boundary - 1_000, boundary + 500), chunks[0] + chunks[1])
    }
}
