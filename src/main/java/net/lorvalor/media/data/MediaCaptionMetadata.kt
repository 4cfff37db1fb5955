/*
 * Plain value record describing one media file: where it came from, its size, hash and kind, and
 * optionally its album and multipart details.
 */
package net.lorvalor.media.data

data class MediaCaptionMetadata(
    val fileName: String,
    val relativePath: String,
    val deviceId: String,
    val deviceName: String,
    val stableId: String,
    val sizeBytes: Long,
    val sha256: String,
    val mimeType: String,
    val mediaType: MediaKind,
    val albumId: String? = null,
    val albumName: String? = null,
    val multipart: MediaMultipartMetadata? = null,
)
