/*
 * One part of a multipart set: its index, part count, byte size and SHA-256.
 */
package net.lorvalor.media.data

data class MediaMultipartMetadata(
    val multipartId: String,
    val partIndex: Int,
    val totalParts: Int,
    val partSizeBytes: Long,
    val partSha256: String,
)
