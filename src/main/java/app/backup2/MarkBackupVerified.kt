/*
 * Marks one media item's backup as verified in three sequential steps. Every given remote
 * reference becomes VERIFIED with its error cleared. Every given part becomes VERIFIED with its
 * uploaded size set to its full size. Last, the item itself moves to VERIFIED. The single
 * verifiedAt value is used as both the verification time and the update timestamp throughout.
 */
package app.backup2

import net.lorvalor.media.data.BackupPartEntity
import net.lorvalor.media.data.BackupPartState
import net.lorvalor.media.data.BackupState
import net.lorvalor.media.data.MediaItemEntity
import net.lorvalor.media.data.RemoteReferenceEntity
import net.lorvalor.media.data.RemoteVerificationState

internal class MarkBackupVerified(
    private val remoteReferences: List<RemoteReferenceEntity>,
    private val parts: List<BackupPartEntity>,
    private val repository: BackupRepository2,
    private val entity: MediaItemEntity,
    private val verifiedAt: Long,
) {
    suspend fun run() {
        remoteReferences.forEach { reference ->
            repository.backupDao.updateRemoteReferenceVerification(
                remoteReferenceId = reference.remoteReferenceId,
                state = RemoteVerificationState.VERIFIED,
                verifiedAt = verifiedAt,
                verificationError = null,
                timestamp = verifiedAt,
            )
        }
        parts.forEach { part ->
            repository.backupDao.updatePartState(
                partId = part.partId,
                state = BackupPartState.VERIFIED,
                uploadedSizeBytes = part.sizeBytes,
                message = null,
                timestamp = verifiedAt,
            )
        }
        // The item-level state is written only after all reference and part updates have been
        // issued.
        repository.mediaDao.updateBackupState(
            stableId = entity.stableId,
            state = BackupState.VERIFIED,
            error = null,
            verifiedAt = verifiedAt,
            updatedAt = verifiedAt,
        )
    }
}
