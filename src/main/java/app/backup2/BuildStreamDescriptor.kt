/*
 * Reads a local file once through a content resolver and turns it into a multipart upload plan.
 * Each chunk feeds both a whole-file SHA-256 digest and a per-part SHA-256 digest, and the
 * per-part digest starts fresh whenever a part reaches partSizeBytes. After reading, the byte
 * count must match the expected size. An id derived from the source key, the size and the
 * whole-file digest then names the transfer. The caller's scope is checked before every read, so
 * cancellation stops the scan.
 */
package app.backup2

import android.content.ContentResolver
import android.net.Uri
import java.io.FileNotFoundException
import java.security.MessageDigest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

internal suspend fun buildStreamDescriptor(
    scope: CoroutineScope,
    sourceIdentityKey: String,
    expectedSizeBytes: Long,
    partSizeBytes: Long,
    context: AppContext,
    sourceUri: Uri,
    remoteMediaFileName: String
): MultipartPlan {
    require(sourceIdentityKey.isNotBlank()) {
        "stableId cannot be blank"
    }
    require(expectedSizeBytes >= 0L) {
        "expectedSizeBytes cannot be negative"
    }
    require(partSizeBytes in 1L..(1_900_000_000L)) {
        "partSizeBytes must be in 1..1900000000"
    }

    val wholeDigest = MessageDigest.getInstance("SHA-256")
    var partDigest = MessageDigest.getInstance("SHA-256")
    var totalBytes = 0L
    var currentPartSize = 0L
    var currentPartOffset = 0L
    val rawParts = mutableListOf<RawPart>()

    val contentResolver = context.contentResolver as ContentResolver
    (contentResolver.openInputStream(sourceUri)
        ?: throw FileNotFoundException("Il file locale non esiste più: $sourceUri"))
        .buffered(1024 * 1024)
        .use { input ->
            val buffer = ByteArray(1024 * 1024)

            while (true) {
                // Throws CancellationException if the scope has been cancelled, checked once
                // before each buffered read of up to 1 MiB.
                scope.ensureActive()
                val read = input.read(buffer)
                if (read < 0) break
                if (read == 0) continue

                wholeDigest.update(buffer, 0, read)

                // Split the chunk across part boundaries, hashing each part separately
                var offset = 0
                while (offset < read) {
                    val remainingInPart = partSizeBytes - currentPartSize
                    // Copies at most the room left in the current part. For example, with 10-byte
                    // parts and 4 bytes already in the current part, a 25-byte chunk is split into
                    // 6, then 10, then 9 bytes.
                    val toCopy = minOf((read - offset).toLong(), remainingInPart).toInt()

                    partDigest.update(buffer, offset, toCopy)

                    offset += toCopy
                    currentPartSize += toCopy.toLong()
                    totalBytes += toCopy.toLong()

                    if (currentPartSize == partSizeBytes) {
                        rawParts += RawPart(
                            offset = currentPartOffset,
                            size = currentPartSize,
                            sha256 = partDigest.digest().bytesToHex()
                        )
                        currentPartOffset += currentPartSize
                        currentPartSize = 0L
                        partDigest = MessageDigest.getInstance("SHA-256")
                    }
                }
            }

            // Adds a trailing partial part. An empty file still gets one part of size 0 with the
            // digest of no bytes, so the plan never has zero parts. A file that is an exact
            // multiple of the part size gets no extra empty part.
            if (currentPartSize > 0L || rawParts.isEmpty()) {
                rawParts += RawPart(
                    offset = currentPartOffset,
                    size = currentPartSize,
                    sha256 = partDigest.digest().bytesToHex()
                )
            }
        }

    // Fails if the number of bytes read differs from the size the caller expected, for example
    // when the file changed while it was being read.
    check(totalBytes == expectedSizeBytes) {
        "Dimensione locale cambiata durante la lettura: attesi $expectedSizeBytes byte, letti $totalBytes"
    }

    val sha256 = wholeDigest.digest().bytesToHex()
    // The id is deterministic: the same key, size and content always give the same 40 characters.
    val transferId = (sourceIdentityKey + "|" + expectedSizeBytes.toString() + "|" + sha256).sha256Hex().take(40)
    val totalParts = rawParts.size

    return MultipartPlan(
        stableId = sourceIdentityKey,
        sourceSizeBytes = totalBytes,
        sha256 = sha256,
        multipartId = transferId,
        parts = rawParts.mapIndexed { index, part ->
            val partNumber = index + 1
            PlannedPart(
                index = partNumber,
                totalParts = totalParts,
                byteOffset = part.offset,
                sizeBytes = part.size,
                sha256 = part.sha256,
                telegramFileName = if (totalParts == 1) {
                    remoteMediaFileName
                } else {
                    "$remoteMediaFileName.${partNumber.toString().padStart(3, '0')}"
                }
            )
        }
    )
}
