/*
 * Computes the lowercase hex SHA-256 of a whole file in 256 KiB chunks. Cancellation is checked
 * before each read, so a cancelled caller stops between chunks.
 */
package app.telegram

import java.io.File
import java.security.MessageDigest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

internal class FileSha256(private val file: File) {
    suspend operator fun invoke(scope: CoroutineScope): String {
        val digest = MessageDigest.getInstance("SHA-256")
        file.inputStream().use { input ->
            val buffer = ByteArray(262_144)
            while (true) {
                scope.ensureActive()
                val read = input.read(buffer)
                if (read < 0) break
                if (read > 0) digest.update(buffer, 0, read)
            }
        }
        return digest.digest().joinToString("") { "%02x".format(it) }
    }
}
