package app.media.thumbnail

import android.content.Context
import android.graphics.Bitmap
import androidx.test.core.app.ApplicationProvider
import app.media2.MediaKind2
import java.io.File
import java.io.RandomAccessFile
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MediaCacheTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun thumbnailOfAFileThenTrimKeepsAtLeast128MiBAndClearEmptiesTheRemoteCache() = runBlocking {
        val cache = MediaCache(context)
        val photo = File(context.cacheDir, "p.png").apply {
            outputStream().use { Bitmap.createBitmap(900, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        val thumbnail = cache.fetchRemote("Item-1", MediaKind2.PHOTO, photo) as File
        assertEquals(cache.thumbnailFile("item1"), thumbnail)
        assertTrue(thumbnail.length() > 0)

        // Two sparse 70 MiB remote copies, the older first: trimming to 0 still keeps 128 MiB.
        val (older, newer) = listOf("a", "b").mapIndexed { i, name ->
            File(cache.remoteDir, name).apply { RandomAccessFile(this, "rw").use { it.setLength(70L shl 20) }; setLastModified(1_000_000L * (i + 1)) }
        }
        assertEquals((70L shl 20) + thumbnail.length(), cache.trim(0L))
        assertEquals(false to true, older.exists() to newer.exists())
        assertEquals(70L shl 20, cache.clear())
        assertTrue(thumbnail.exists() && cache.remoteDir.listFiles()!!.isEmpty())
    }
}
