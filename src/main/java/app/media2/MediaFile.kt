package app.media2

import android.net.Uri

/** One scanned local file, from MediaStore or a SAF tree; [key] is its document id. */
data class MediaFile(
    val documentId: String,
    val relativeKey: String,
    @JvmField val uri: Uri,
    val volumeName: String,
    val mediaId: Long?,
    val name: String,
    val relativePathSafe: String,
    val bucketName: String,
    val mimeType: String,
    @JvmField val kind: MediaKind2,
    val sizeBytes: Long,
    val width: Int,
    val height: Int,
    val durationMs: Long,
    val takenAtMs: Long,
    val lastModifiedMs: Long,
    val localAvailable: Boolean,
) {
    @JvmField val key: String = documentId
}

/** Same constants and order as net.lorvalor.media.data.MediaKind; ordinals matter. */
enum class MediaKind2 { PHOTO, VIDEO, FILE }
