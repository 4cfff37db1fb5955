/*
 * Describes one upload of a byte range from a content URI, possibly as one part of a multipart
 * upload.
 */
package app.telegram

/**
 * Unless given, the timeout is derived from the range length.
 */
data class UploadPartRequest(
    val operationId: String,
    val stableId: String,
    val contentUri: String,
    val sourceOffsetBytes: Long,
    val sourceLengthBytes: Long,
    val expectedSha256: String,
    val fileName: String,
    val mimeType: String,
    val caption: String,
    val thumbnailPath: String?,
    val multipartId: String?,
    val partIndex: Int,
    val totalParts: Int,
    val timeoutMillis: Long = PhoneNumbers.transferTimeoutMillis(sourceLengthBytes)
)
