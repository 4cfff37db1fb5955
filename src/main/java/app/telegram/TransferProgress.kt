/*
 * Maps the gateway's phase and status terms onto transfer direction and phase, and pushes progress
 * values into a shared flow without suspending.
 */
package app.telegram

import kotlinx.coroutines.flow.MutableSharedFlow

enum class TransferDirection { UPLOAD, DOWNLOAD }

enum class TransferPhase { GENERATING, TRANSFERRING, VERIFYING, COMPLETE, FAILED }

typealias UploadPhase = TransferPhase

typealias TransferProgress = TelegramTransferProgress

/** Builds a TransferProgress from the gateway's own terms: phase is the direction, status the phase. */
object TdTransferProgress {
    enum class Phase(val direction: TransferDirection) { UPLOAD(TransferDirection.UPLOAD), DOWNLOAD(TransferDirection.DOWNLOAD) }

    enum class Status(val phase: TransferPhase) {
        TRANSFERRING(TransferPhase.TRANSFERRING), COMPLETE(TransferPhase.COMPLETE), FAILED(TransferPhase.FAILED)
    }

    /**
     * Phase gives the direction and Status gives the phase, so UPLOAD with COMPLETE yields
     * direction UPLOAD and phase COMPLETE. Status can never produce GENERATING or VERIFYING.
     */
    operator fun invoke(
        operationId: String,
        phase: Phase,
        status: Status,
        uploadedBytes: Long,
        totalBytes: Long,
        fileId: Int? = null,
        error: String? = null,
    ) = TransferProgress(operationId, phase.direction, status.phase, uploadedBytes, totalBytes, fileId, error)
}

fun MutableSharedFlow<TransferProgress>.q(value: TransferProgress) = tryEmit(value)

/**
 * Returns tryEmit's result, which is false when the value cannot be taken without suspending.
 */
fun MutableSharedFlow<TransferProgress>.report(value: TransferProgress) = tryEmit(value)
