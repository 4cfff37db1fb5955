package app.backup2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.DocumentsContract
import androidx.datastore.preferences.core.edit
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.backup3.BackupManager
import app.backup3.mediaDataStore
import app.media.content.TaskQueue
import app.media.thumbnail.MediaCache
import app.media2.MediaStoreScanner
import app.sync.TreeProvider
import app.telegram.TdlibGateway
import java.io.File
import kotlin.random.Random
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import net.lorvalor.media.data.BackupState
import net.lorvalor.media.data.LocalAvailability
import net.lorvalor.media.data.LorvalorCaptionCodec
import net.lorvalor.media.data.MediaDatabase
import net.lorvalor.media.data.MediaItemEntity
import net.lorvalor.media.data.UploadTrigger
import net.lorvalor.media.stubs.MediaStoreStandIn
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import testing.onWifi
import testing.signIn

@RunWith(RobolectricTestRunner::class)
// Thumbnails are made and read by the host's real image codecs.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BackupDownloaderTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val gateway = TdlibGateway(context)
    private val video = Random(3).nextBytes(2_500_000)

    private fun repository(database: MediaDatabase = Room.inMemoryDatabaseBuilder(context, MediaDatabase::class.java).build()) =
        BackupDownloader(
            context, database, BackupManager(context), MediaStoreScanner(context), TaskQueue(context), MediaCache(context),
            TaskQueue(context), TaskQueue(context), gateway, AppContext(context.contentResolver),
        ).apply { partSizeBytes = 1L shl 20 }

    @Before
    fun signedInOnWifiWithTwoCameraItems() = runBlocking<Unit> {
        context.mediaDataStore.edit { it.clear() }
        BackupManager(context).ensureDeviceIdentity()
        onWifi(context)

        val photo = File(context.cacheDir, "beach.png").apply {
            outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        MediaStoreStandIn.add(context, photo, "DCIM/Camera/")
        MediaStoreStandIn.add(context, File(context.cacheDir, "trip.mp4").apply { writeBytes(video) }, "DCIM/Camera/")

        signIn(gateway, context)
    }

    private suspend fun backedUp(repository: BackupDownloader): List<MediaItemEntity> {
        repository.syncLibrary()
        repository.enqueueEligibleMedia(UploadTrigger.MANUAL)
        repository.dispatchJobs(30)
        return repository.mediaDao.getAllActive().sortedBy { it.displayName }
    }

    private fun videoOf(items: List<MediaItemEntity>) = items.single { it.displayName == "trip.mp4" }

    @Test
    fun scannedItemsQueueUploadInPartsAndVerify() = runBlocking {
        val repository = repository()
        assertEquals(2, repository.syncLibrary().mediaStore)
        assertEquals(2, repository.enqueueEligibleMedia(UploadTrigger.MANUAL).queued)
        val run = repository.dispatchJobs(30)
        assertEquals(listOf(2, 0, false), listOf(run.completed, run.failed, run.remaining))

        val items = repository.mediaDao.getAllActive()
        assertTrue(items.all { it.backupState == BackupState.VERIFIED })
        val references = repository.backupDao.getRemoteReferences(videoOf(items).stableId)
        assertEquals(listOf(1, 2, 3), references.map { it.partIndex })
        references.forEach { reference ->
            val caption = LorvalorCaptionCodec.parse(reference.caption)
            assertEquals(listOf(videoOf(items).stableId, 2_500_000L, videoOf(items).sha256, reference.partIndex, 3),
                listOf(caption.stableId, caption.sizeBytes, caption.sha256, caption.partIndex, caption.totalParts))
        }
        // A second run finds nothing left to queue.
        assertEquals(0, repository.enqueueEligibleMedia(UploadTrigger.MANUAL).queued)
    }

    @Test
    fun oneMediaRowOrOnePickedDocumentIsQueuedAlone() = runBlocking {
        val repository = repository()
        repository.syncLibrary()
        val photo = repository.mediaDao.getAllActive().single { it.displayName == "beach.png" }
        assertTrue(repository.enqueueMediaById(photo.stableId, UploadTrigger.MANUAL))
        assertEquals(listOf(photo.stableId), repository.backupDao.getActiveJobMediaIds())
        assertEquals(false, repository.enqueueMediaById(photo.stableId, UploadTrigger.MANUAL))
        // A picked document is indexed as the documents-folder walk indexes its files, then queued the same way.
        Robolectric.setupContentProvider(TreeProvider::class.java, "test.docs")
        val document = repository.indexDocuments(listOf(DocumentsContract.buildDocumentUri("test.docs", "root/nota.pdf"))).single()
        assertEquals("nota.pdf", repository.mediaDao.getByStableId(document)!!.displayName)
        assertTrue(repository.enqueueMediaById(document, UploadTrigger.MANUAL))
        assertEquals(setOf(photo.stableId, document), repository.backupDao.getActiveJobMediaIds().toSet())
    }

    @Test
    fun removingAnItemFromTheCloudDeletesItsSavedMessagesCopy() = runBlocking {
        val repository = repository()
        val (photo, _) = backedUp(repository)
        // LocalCopyTask's kind 4 reaches the engine as container.telegramHolder.
        repository.removeFromCloud(photo.stableId)
        val rebuilt = repository()
        assertEquals(1, rebuilt.rebuildGroups().imported)
        assertEquals(null, rebuilt.mediaDao.getByStableId(photo.stableId))
    }

    @Test
    fun rebuildIntoAnEmptyLibraryFindsTheBackupsAndRestoreGivesTheSameBytes() = runBlocking {
        val original = backedUp(repository())
        // On a new device, with no thumbnails: the photo's comes back from the document it was uploaded with.
        MediaCache(context).thumbnailDir.listFiles()!!.forEach { it.delete() }
        val rebuilt = repository()
        val summary = rebuilt.rebuildGroups()
        assertEquals(listOf(2, 4), listOf(summary.imported, summary.messagesScanned))
        val items = original.map { rebuilt.mediaDao.getByStableId(it.stableId)!! }
        assertEquals(original.map { it.displayName to it.sha256 }, items.map { it.displayName to it.sha256 })
        assertTrue(items.all { it.localAvailability == LocalAvailability.REMOTE_ONLY && it.backupState == BackupState.VERIFIED })
        assertEquals(listOf(40, null), items.map { item -> item.thumbnailCachePath?.let { BitmapFactory.decodeFile(it).width } })

        val stream = rebuilt.loadStreamSource(videoOf(items).stableId)
        assertEquals(listOf(0L, 1L shl 20, 2L shl 20), stream.parts.map { it.logicalOffsetBytes })

        // The phone no longer holds the video, as after freeing its space.
        context.contentResolver.delete(Uri.parse(videoOf(original).contentUri), null, null)
        val restored = rebuilt.restoreFromRemoteBackup(videoOf(items).stableId)
        assertArrayEquals(video, context.contentResolver.openInputStream(restored)!!.use { it.readBytes() })
        assertEquals(LocalAvailability.AVAILABLE, rebuilt.mediaDao.getByStableId(videoOf(items).stableId)!!.localAvailability)
        // The next index finds the restored file as the item it restored, not as a new one.
        rebuilt.syncLibrary()
        assertEquals(listOf(videoOf(items).stableId), rebuilt.mediaDao.observeMedia().first().filter { it.displayName == "trip.mp4" }.map { it.stableId })
    }

    @Test
    fun vanishedSourceIsReconciledAndFreeingSpaceNeedsAVerifiedBackupAndDeletionsMarkTheItem() = runBlocking {
        val repository = repository()
        repository.syncLibrary()
        val (photo, video) = repository.mediaDao.getAllActive().sortedBy { it.displayName }
        assertEquals("Backup non ancora verificato: la copia locale resta sul telefono",
            runCatching { repository.releaseLocalSpace(video.stableId) }.exceptionOrNull()?.message)

        // The photo vanishes from the phone while it waits in the queue.
        repository.enqueueEligibleMedia(UploadTrigger.MANUAL)
        context.contentResolver.delete(Uri.parse(photo.contentUri), null, null)
        assertEquals(listOf(1, 1), repository.dispatchJobs(30).let { listOf(it.completed, it.failed) })
        val vanished = repository.mediaDao.getByStableId(photo.stableId)!!
        assertEquals(LocalAvailability.MISSING to BackupState.NOT_BACKED_UP, vanished.localAvailability to vanished.backupState)

        assertTrue(repository.releaseLocalSpace(video.stableId) is Completed)
        assertEquals(LocalAvailability.REMOTE_ONLY, repository.mediaDao.getByStableId(video.stableId)!!.localAvailability)
        assertEquals(0, context.contentResolver.query(Uri.parse(video.contentUri), null, null, null, null)!!.use { it.count })

        val message = repository.backupDao.getRemoteReferences(video.stableId).first()
        assertEquals(1, repository.removeDeletedMessages(message.chatId, 0L, listOf(message.messageId)))
        assertEquals(BackupState.NOT_BACKED_UP, repository.mediaDao.getByStableId(video.stableId)!!.backupState)
    }

    @Test
    fun freeingSpaceNeedsAReferenceThatStillMatchesTheItemAndRebuildLeavesOutAnIncompleteSet() = runBlocking {
        val repository = repository()
        val (photo, video) = backedUp(repository)
        // The photo's reference now carries a caption of the video: it no longer proves the photo's backup.
        val videoReferences = repository.backupDao.getRemoteReferences(video.stableId)
        val photoReference = repository.backupDao.getRemoteReferences(photo.stableId).single()
        repository.backupDao.upsertRemoteReferences(listOf(photoReference.copy(caption = videoReferences.first().caption)))
        assertEquals("Backup non ancora verificato: la copia locale resta sul telefono",
            runCatching { repository.releaseLocalSpace(photo.stableId) }.exceptionOrNull()?.message)

        // With the video's second part gone from Saved Messages, a rebuild brings back only the photo.
        gateway.deleteMessages(videoReferences[1].chatId, longArrayOf(videoReferences[1].messageId))
        val rebuilt = repository()
        assertEquals(listOf(1, 3), rebuilt.rebuildGroups().let { listOf(it.imported, it.messagesScanned) })
        assertEquals(null, rebuilt.mediaDao.getByStableId(video.stableId))
    }

    @Test
    fun requestForATelegramOnlyItemMakesItsMissingThumbnailFromTheFetchedCopyAndFailsOnceTheCopyIsDeleted() = runBlocking {
        val repository = repository()
        val (photo, _) = backedUp(repository)
        repository.releaseLocalSpace(photo.stableId)
        File(repository.mediaDao.getByStableId(photo.stableId)!!.thumbnailCachePath!!).delete()
        repository.getLocalContentUri(photo.stableId)
        val thumbnail = repository.mediaDao.getByStableId(photo.stableId)!!.thumbnailCachePath!!
        assertEquals(40, BitmapFactory.decodeFile(thumbnail).width)

        // Deleted from Saved Messages and gone from the cache: the request fails, and the item keeps what it had.
        val reference = repository.backupDao.getRemoteReferences(photo.stableId).single()
        gateway.deleteMessages(reference.chatId, longArrayOf(reference.messageId))
        repository.thumbnailCache.remoteDir.listFiles()!!.forEach { it.delete() }
        assertEquals("Not Found", runCatching { repository.getLocalContentUri(photo.stableId) }.exceptionOrNull()?.message)
        assertEquals(thumbnail, repository.mediaDao.getByStableId(photo.stableId)!!.thumbnailCachePath)
    }
}
