package app.media

import app.remote.RemoteMediaEntry
import app.telegram.ApiException
import net.lorvalor.media.data.BackupPartEntity
import net.lorvalor.media.data.MediaItemEntity
import net.lorvalor.media.data.RemoteReferenceEntity
import net.lorvalor.media.data.LorvalorCaptionCodec

// The backup-set and matching rules moved out of MediaUtilsKt.kt (whose other functions are R8-merged
// library internals): which Saved Messages documents form a complete backup, whether a remote reference
// still reads as its item's part, and how long a Telegram rate limit asks to wait.

fun selectBestPartsByIndex(entries: List<RemoteMediaEntry>): List<RemoteMediaEntry> {
    val usable = entries.filter { entry ->
        val media = entry.message
        val caption = entry.caption
        val expectedSize = caption.partSizeBytes ?: media.sizeBytes
        val totalParts = caption.totalParts
        // A part hash is required only when the caption declares more than one part.
        val hasPartHash = !(totalParts != null && totalParts > 1 && caption.partSha256 == null)
        media.hasFile && !media.fileId.isBlank() && media.sizeBytes == expectedSize &&
            caption.sha256 != null && hasPartHash
    }
    // A missing partIndex counts as part 1. Within each index the newest date wins, and ties go to
    // the larger id.
    val byPartIndex = usable.groupBy { it.caption.partIndex ?: 1 }
    return byPartIndex.values
        .mapNotNull { group ->
            group.maxWithOrNull(compareBy<RemoteMediaEntry> { it.message.date }.thenBy { it.message.id })
        }
        .sortedBy { it.caption.partIndex ?: 1 }
}

fun isCompleteMultipart(entries: List<RemoteMediaEntry>): Boolean {
    if (entries.isEmpty()) {
        return false
    }
    val first = entries.first().caption
    val totalParts = first.totalParts ?: 1
    val partIndexes = entries.map { it.caption.partIndex ?: 1 }.toSet()
    // Duplicate or missing indexes fail here. For example, totalParts 3 with indexes {1, 2, 2} has
    // the right size but the wrong set.
    if (entries.size != totalParts || partIndexes != (1..totalParts).toSet()) {
        return false
    }
    // Whole-file size and hash come from the first entry, and every other entry must match them;
    // multipartId must also match, so all null counts as a match.
    val sizeBytes = first.sizeBytes ?: return false
    val sha256 = first.sha256 ?: return false
    val multipartId = first.multipartId
    for (entry in entries) {
        if ((entry.caption.totalParts ?: 1) != totalParts) {
            return false
        }
        val caption = entry.caption
        if (caption.sizeBytes != sizeBytes || !caption.sha256.equals(sha256, ignoreCase = true) ||
            caption.multipartId != multipartId
        ) {
            return false
        }
    }
    // Part sizes must add up to the whole file. For example, parts of 10, 10 and 5 bytes need
    // sizeBytes 25.
    var byteCount = 0L
    for (entry in entries) {
        byteCount += entry.caption.partSizeBytes ?: entry.message.sizeBytes
    }
    if (byteCount != sizeBytes) {
        return false
    }
    for (entry in entries) {
        val media = entry.message
        val expectedSize = entry.caption.partSizeBytes ?: media.sizeBytes
        // A single part is checked against the whole-file hash, while multipart entries each need
        // their own part hash.
        val hash = if (totalParts > 1) entry.caption.partSha256 else entry.caption.sha256
        if (!(media.hasFile && !media.fileId.isBlank() && media.sizeBytes == expectedSize && hash != null)) {
            return false
        }
    }
    return true
}

fun matchesRemoteReference(
    remote: RemoteReferenceEntity,
    item: MediaItemEntity,
    part: BackupPartEntity): Boolean {
    val codec = LorvalorCaptionCodec
    val caption = codec.parse(remote.caption)
    if (!caption.isMediaCaption) {
        return false
    }
    if (caption.stableId != item.stableId) {
        return false
    }
    if (caption.fileName != codec.sanitizeFileName(item.displayName)) {
        return false
    }
    // A missing caption path is compared as an empty path after sanitizing.
    val captionRelativePath = codec.sanitizeRelativePath(caption.relativePath ?: "")
    val mediaRelativePath = codec.sanitizeRelativePath(item.relativePath)
    if (captionRelativePath != mediaRelativePath) {
        return false
    }
    if (caption.sizeBytes != item.sizeBytes) {
        return false
    }
    if (!caption.sha256.equals(item.sha256, ignoreCase = true)) {
        return false
    }
    // Mime type and media type are compared only when the caption carries them.
    if (caption.mimeType != null && caption.mimeType != item.mimeType) {
        return false
    }
    if (caption.mediaType != null && caption.mediaType != item.mediaKind) {
        return false
    }
    if (part.totalParts > 1) {
        if (caption.multipartId != part.multipartId) {
            return false
        }
        if (caption.partIndex != part.partIndex) {
            return false
        }
        if (caption.totalParts != part.totalParts) {
            return false
        }
        if (caption.partSizeBytes != part.sizeBytes) {
            return false
        }
        if (!caption.partSha256.equals(part.sha256, ignoreCase = true)) {
            return false
        }
    } else if (remote.partIndex != 1 || remote.totalParts != 1) {
        return false
    }
    return true
}

// Returns the flood wait in milliseconds, or null when no error in the cause chain is a rate limit.
fun parseFloodWaitMillis(error: Throwable): Long? {
    var current: Throwable? = error
    // Only the message of the first matching throwable in the cause chain is parsed, not the
    // top-level one.
    var message = ""
    while (true) {
        if (current == null) {
            return null
        }
        message = current.message ?: ""
        val errorCode = (current as? ApiException)?.errorCode
        if (errorCode != null && errorCode == 429 ||
            message.contains("FLOOD_WAIT", ignoreCase = true) ||
            message.contains("retry after", ignoreCase = true) ||
            message.contains("too many requests", ignoreCase = true)
        ) {
            break
        }
        current = current.cause
    }
    // Detection above ignores case but these patterns do not, so "Retry after 5" falls back to the
    // default.
    val patterns = listOf(Regex("FLOOD_WAIT[_ :]*(\\d+)"), Regex("retry after[ :]*(\\d+)"))
    var seconds: Long? = null
    for (regex in patterns) {
        val value = regex.find(message)?.groupValues?.getOrNull(1)?.toLongOrNull()
        if (value != null) {
            seconds = value
            break
        }
    }
    // A missing number defaults to 60 s, and the value is clamped to 1..86400 s before converting
    // to ms. For example, "FLOOD_WAIT_30" gives 30000, "FLOOD_WAIT_0" gives 1000, and a bare 429
    // gives 60000.
    return (seconds ?: 60L).coerceIn(1L, 86400L) * 1000L
}
