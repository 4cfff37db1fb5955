/*
 * Snapshot of one transfer's progress, keyed by operation id, with an optional file id and
 * message.
 */
package app.telegram

data class TelegramTransferProgress(
    val operationId: String,
    val direction: TransferDirection,
    val phase: TransferPhase,
    val completedBytes: Long,
    val totalBytes: Long,
    val fileId: Int? = null,
    val message: String? = null,
)
