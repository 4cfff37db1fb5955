package net.lorvalor.media.data

/**
 * Describes a media part stored in a Telegram message: where the message lives,
 * the file identifiers Telegram assigned, and its verification state.
 */
data class RemoteReferenceEntity(
    val remoteReferenceId: String,
    val mediaStableId: String,
    val partId: String? = null,
    val destination: RemoteDestination = RemoteDestination.SAVED_MESSAGES,
    val telegramAccountId: Long,
    val chatId: Long,
    val messageId: Long,
    val tdlibFileId: Int? = null,
    val remoteFileId: String? = null,
    val remoteUniqueId: String? = null,
    val telegramFileName: String,
    val caption: String,
    val partIndex: Int = 1,
    val totalParts: Int = 1,
    val sizeBytes: Long,
    val sha256: String,
    val messageDate: Long,
    val verificationState: RemoteVerificationState = RemoteVerificationState.PENDING,
    val verifiedAt: Long? = null,
    val verificationError: String? = null,
    val createdAt: Long,
    val updatedAt: Long
)
