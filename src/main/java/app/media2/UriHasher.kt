/*
 * Streams a content URI through SHA-256 in 1 MiB chunks and returns the digest as lowercase hex.
 * After each non-empty read it reports the running byte count. Cancellation of the given scope is
 * checked before each read, and the stream is closed on every exit.
 */
package app.media2

import android.content.ContentResolver
import android.net.Uri
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import java.security.MessageDigest

object UriHasher {
    suspend fun hash(
        scope: CoroutineScope,
        resolver: ContentResolver,
        uri: Uri,
        onProgress: suspend (Long) -> Unit,
    ): String {
        val digest = MessageDigest.getInstance("SHA-256")
        val buffer = ByteArray(1048576)
        var total = 0L
        val input = resolver.openInputStream(uri) ?: throw IllegalStateException("Impossibile leggere $uri")
        input.use { stream ->
            while (true) {
                scope.coroutineContext.ensureActive()
                val count = stream.read(buffer)
                if (count < 0) break
                // A zero-length read adds nothing, so it neither updates the digest nor reports
                // progress.
                if (count == 0) continue
                digest.update(buffer, 0, count)
                total += count
                onProgress(total)
            }
        }
        // Hex-encoded SHA-256 of the content.
        return digest.digest().joinToString("") { value -> "%02x".format(value.toInt() and 0xff) }
    }
}
