/*
 * Records an uploaded part: where its message sits in the chat, its TDLib file ids and its
 * verification state.
 */
package app.telegram

/**
 * The verification status defaults to verified, but its timestamp must always be given.
 */
data class UploadedPart(
    val operationId: String,
    val stableId: String,
    val multipartId: String?,
    val partIndex: Int,
    val totalParts: Int,
    val chatId: Long,
    val temporaryMessageId: Long,
    val messageId: Long,
    val fileId: Int,
    val remoteFileId: String,
    val remoteUniqueId: String,
    val fileName: String,
    val mimeType: String,
    val sizeBytes: Long,
    val caption: String,
    val verificationStatus: VerificationStatus = VerificationStatus.VERIFIED,
    val verifiedAtEpochMillis: Long
)
