/*
 * Records a message file's local path, size, optional SHA-256 and verification time.
 */
package app.telegram

data class DownloadedMediaFile(
    val messageId: Long,
    val fileId: Int,
    val localPath: String,
    val sizeBytes: Long,
    val sha256: String?,
    val verifiedAtEpochMillis: Long
)
