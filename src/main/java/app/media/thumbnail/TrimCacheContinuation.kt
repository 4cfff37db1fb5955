/*
 * Deletes remote files oldest-modified first until thumbnails plus remote data fit the limit. It
 * never touches thumbnails or the excluded file, and returns the combined bytes left.
 */
package app.media.thumbnail

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import java.io.File

internal suspend fun CoroutineScope.trimCache(maxBytes: Long, cache: MediaCache, excludeFile: File? = null): Long {
  // The limit never goes below 128 MiB.
  val effectiveMax = if (maxBytes < 134217728L) 134217728L else maxBytes
  var thumbBytes =
    cache.thumbnailDir
      .walkTopDown()
      .filter(IsFileFunctionC)
      .sumOf(File::length)

  val files =
    cache.remoteDir
      .walkTopDown()
      .filter(IsFileFunctionB)
      .sortedBy { it.lastModified() }
      .toList()

  var remoteBytes = files.sumOf(File::length)
  for (file in files) {
    coroutineContext.ensureActive()
    // Thumbnail bytes count toward the total but never shrink, so the loop can run out of files
    // while still over the limit.
    if (thumbBytes + remoteBytes <= effectiveMax) break
    if (excludeFile != null && file.absolutePath == excludeFile.absolutePath) continue
    val size = file.length()
    if (file.delete()) remoteBytes -= size
  }
  return thumbBytes + remoteBytes
}
