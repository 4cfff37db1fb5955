package app.media2

import android.content.ContentUris
import android.content.Context
import android.graphics.Bitmap
import androidx.test.core.app.ApplicationProvider
import app.media.content.ContentManager
import kotlinx.coroutines.runBlocking
import net.lorvalor.media.stubs.MediaStoreStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.security.MessageDigest

@RunWith(RobolectricTestRunner::class)
class MediaStoreScannerTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    private fun image(name: String, width: Int, height: Int, modifiedAt: Long) = File(context.cacheDir, name).apply {
        outputStream().use { Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        setLastModified(modifiedAt)
    }

    @Test
    fun libraryScanListsPhotosNewestFirstThenVideosAndDeleteRemovesTheFile() = runBlocking {
        MediaStoreStandIn.add(context, image("old.png", 64, 48, 1_600_000_000_000), "DCIM/Camera/")
        MediaStoreStandIn.add(context, image("new.png", 10, 20, 1_700_000_000_000), "Pictures/Screenshots/")
        MediaStoreStandIn.add(context, File(context.cacheDir, "clip.mp4").apply { writeBytes(ByteArray(3000)) }, "")

        val files = MediaCollector.collect(MediaStoreScanner(context), "device")

        assertEquals(
            listOf(
                listOf("new.png", MediaKind2.PHOTO, "Pictures/Screenshots", "Screenshots", 10, 20),
                listOf("old.png", MediaKind2.PHOTO, "DCIM/Camera", "Camera", 64, 48),
                listOf("clip.mp4", MediaKind2.VIDEO, "", "Telefono", 0, 0),
            ),
            files.map { listOf(it.name, it.kind, it.relativePathSafe, it.bucketName, it.width, it.height) },
        )
        val old = files[1]
        assertEquals(File(context.cacheDir, "old.png").length(), old.sizeBytes)
        assertEquals(1_600_000_000_000, old.lastModifiedMs)
        assertEquals("device/mediastore:external_primary:photo:${old.mediaId}", old.key)
        assertEquals("video/mp4", files[2].mimeType)

        assertEquals(1, context.contentResolver.delete(old.uri, null, null))
        assertFalse(File(context.filesDir, "mediastore/DCIM/Camera/old.png").exists())
        assertEquals(listOf("new.png", "clip.mp4"), MediaCollector.collect(MediaStoreScanner(context), "device").map { it.name })
    }

    @Test
    fun restoredFileIsPublishedUnderLorvalorMediaWithItsBytes() = runBlocking {
        val restored = image("restored.png", 8, 8, 1_650_000_000_000)
        val empty = File(context.cacheDir, "empty.png").apply { createNewFile() }
        assertThrows(IllegalArgumentException::class.java) { MediaSaver.save(ContentManager(context), empty, "image/png", "empty.png", "") }

        val uri = MediaSaver.save(ContentManager(context), restored, "image/png", "restored.png", "")

        val scanned = MediaStoreScanner(context).queryMedia("device", MediaKind2.PHOTO).single()
        assertEquals(listOf(ContentUris.parseId(uri), "Pictures/Lorvalor Media", restored.length(), 8), listOf(scanned.mediaId, scanned.relativePathSafe, scanned.sizeBytes, scanned.width))
        val sha256 = MessageDigest.getInstance("SHA-256").digest(restored.readBytes()).joinToString("") { "%02x".format(it) }
        assertEquals(sha256, UriHasher.hash(this, context.contentResolver, uri) {})
    }
}
