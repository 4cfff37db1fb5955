/*
 * Returns a content URI string for a media item's cached copy only when the item exists, the
 * file's size equals the recorded size and its SHA-256, computed on the IO dispatcher and compared
 * case-insensitively, matches the stored hash; otherwise it returns null.
 */
package app.backup2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class CachedFileLookup(
    private val repository: BackupRepository2,
    private val localId: String,
) {
    suspend fun load(): String? {
        val media = repository.mediaDao.getByStableId(localId) ?: return null
        val cached = repository.buildCacheFile(media.stableId, media.extension)
        if (!cached.isFile || cached.length() != media.sizeBytes) return null
        val expected = media.sha256 ?: return null
        val sha256 = withContext(Dispatchers.IO) { FileSha256Task(cached).run() }

        // A cached copy whose hash no longer matches is discarded
        if (!sha256.equals(expected, ignoreCase = true)) {
            cached.delete()
            return null
        }

        // Each successful lookup refreshes the file's modification time.
        cached.setLastModified(System.currentTimeMillis())
        return repository.toContentUri(cached).toString()
    }
}
