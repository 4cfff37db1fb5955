/*
 * Fills a TDLib file-generation request by copying a byte range of a content URI into the
 * destination path TDLib supplied. invoke opens the stream, creates the parent directory, and
 * skips to the stored source offset. It then copies exactly the stored length, sending
 * SetFileGenerationProgress to TDLib and the same figure to client.progress after each read.
 * Finally it compares the hex SHA-256 of the copied bytes with the stored hash and throws if they
 * differ.
 */
package app.telegram

import android.net.Uri
import java.io.EOFException
import java.io.File
import java.io.FileOutputStream
import java.security.MessageDigest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import org.drinkless.tdlib.TdApi

internal class ContentUriUpload(
    private val client: TdlibGateway,
    private val update: TdApi.UpdateFileGenerationStart,
    private val spec: PersistedGenerationSpec,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val input = client.context.contentResolver.openInputStream(Uri.parse(spec.contentUri))
            ?: throw ApiException("Unable to open content URI for upload")
        val destination = File(update.destinationPath)
        val parentFile = destination.parentFile
        // mkdirs returns false when the directory already exists, so the isDirectory check keeps
        // that case from failing; the stream is closed by hand because it is not yet inside use.
        if (parentFile != null && !parentFile.mkdirs() && !parentFile.isDirectory) {
            input.close()
            throw ApiException("Unable to create TDLib generation directory")
        }
        input.buffered(262_144).use { source ->
            val offset = spec.sourceOffsetBytes
            val skipBuffer = ByteArray(262_144)
            var skip = offset
            // Example: with an offset of 600,000 bytes and skip returning 0, this reads 262,144,
            // then 262,144, then 75,712 bytes; a negative read means the source is shorter than
            // the offset.
            while (skip > 0) {
                val skipped = source.skip(skip)
                if (skipped > 0) {
                    skip -= skipped
                    continue
                }
                // skip() may return 0 before the end, so read the bytes away instead.
                val read = source.read(skipBuffer, 0, minOf(262_144L, skip).toInt())
                if (read < 0) {
                    throw EOFException("Content URI ended before source offset $offset")
                }
                skip -= read
            }
            FileOutputStream(destination, false).buffered(262_144).use { output ->
                val digest = MessageDigest.getInstance("SHA-256")
                val buffer = ByteArray(262_144)
                client.send(TdApi.SetFileGenerationProgress(update.generationId, spec.sourceLengthBytes, 0L))
                client.progress.q(
                    TelegramTransferProgress(spec.operationId, TransferDirection.UPLOAD, TransferPhase.GENERATING, 0L, spec.sourceLengthBytes),
                )
                var remaining = spec.sourceLengthBytes
                var transferred = 0L
                // The loop stops at the requested length even if the source holds more bytes, and
                // it checks for cancellation before each read.
                while (remaining > 0L) {
                    scope.ensureActive()
                    val read = source.read(buffer, 0, minOf(262_144L, remaining).toInt())
                    if (read < 0) throw EOFException("Content URI ended after $transferred of ${spec.sourceLengthBytes} requested bytes")
                    output.write(buffer, 0, read)
                    digest.update(buffer, 0, read)
                    remaining -= read
                    transferred += read
                    client.send(TdApi.SetFileGenerationProgress(update.generationId, spec.sourceLengthBytes, transferred))
                    client.progress.q(
                        TelegramTransferProgress(spec.operationId, TransferDirection.UPLOAD, TransferPhase.GENERATING, transferred, spec.sourceLengthBytes),
                    )
                }
                output.flush()
                val actualHash = digest.digest().joinToString("") { "%02x".format(it) }
                // Both hashes are compared as the bytes of their hex text, and the computed one is
                // lowercase, so a stored hash in uppercase never matches.
                val expectedHash = spec.expectedSha256.toByteArray()
                val computedHash = actualHash.toByteArray()
                if (!MessageDigest.isEqual(expectedHash, computedHash)) {
                    throw ApiException("Source range changed before upload: SHA-256 mismatch")
                }
            }
        }
    }
}
