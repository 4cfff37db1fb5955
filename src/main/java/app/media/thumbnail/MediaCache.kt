/*
 * Owns two directories, created on construction: a persistent thumbnail folder under app files and
 * a remote-media folder under the cache directory. Clearing and trimming switch to the IO
 * dispatcher and hand this cache to top-level helpers. The companion's helpers read only image
 * bounds, never full pixels.
 */
package app.media.thumbnail

import android.content.Context
import android.graphics.BitmapFactory
import app.media2.MediaKind2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

class MediaCache(
  @JvmField val context: Context,
) {
  val thumbnailDir: File = File(context.filesDir, "gallery-thumbnails").also(File::mkdirs)
  val remoteDir: File = File(context.cacheDir, "remote-media").also(File::mkdirs)

  /** Empties the remote-media cache; returns the bytes freed. */
  suspend fun clear(): Long = withContext(Dispatchers.IO) { clearRemoteCache(this@MediaCache) }

  /** Trims the remote-media cache to the limit (at least 128 MiB); returns the bytes left. */
  suspend fun trim(limit: Long): Long = withContext(Dispatchers.IO) { trimCache(limit, this@MediaCache) }

  /**
   * Builds a filename-safe key, so "Img_01-A" becomes "img01a.webp"; different ids can therefore
   * map to the same file.
   */
  fun thumbnailFile(stableId: String): File {
    val key =
      stableId
        .lowercase()
        .filter { it.isLetterOrDigit() }
        .take(96)

    return File(thumbnailDir, "$key.webp")
  }

  companion object {
    @JvmStatic
    fun calculateInSampleSize(
      width: Int,
      height: Int,
      reqSize: Int,
    ): Int {
      var inSampleSize = 1
      var halfWidth = width
      var halfHeight = height
      // Doubles the factor while both halved sides still reach reqSize. For 1000x800 with 200 it
      // goes 1, 2, 4 and stops at 4, because 125 is below 200.
      while (halfWidth / 2 >= reqSize &&
        halfHeight / 2 >= reqSize
      ) {
        inSampleSize *= 2
        halfWidth /= 2
        halfHeight /= 2
      }
      return inSampleSize.coerceAtLeast(1)
    }

    @JvmStatic
    fun isLargeEnough(file: File?): Boolean {
      if (file == null || !file.isFile || file.length() <= 0L) return false
      val bounds =
        BitmapFactory.Options().apply {
          inJustDecodeBounds = true
        }
      BitmapFactory.decodeFile(file.absolutePath, bounds)
      // Only bounds are decoded, so an undecodable file leaves the dimensions unset and returns
      // false, as does a longer side under 160.
      return maxOf(bounds.outWidth, bounds.outHeight) >= 160
    }
  }

  suspend fun fetchRemote(
    stableId: String,
    kind: MediaKind2,
    file: File,
  ): Any? =
    withContext(Dispatchers.IO, VideoThumbnailTask(file, kind, this, stableId, null) as suspend CoroutineScope.() -> Any?)
}
