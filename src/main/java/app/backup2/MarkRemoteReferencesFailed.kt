/*
 * Records a failed verification. Each given remote reference becomes FAILED, with the error
 * message and no verification time. The media item then moves to ERROR with the same message and
 * its verified time cleared. Unlike MarkBackupVerified, this leaves part states untouched.
 */
package app.backup2

import net.lorvalor.media.data.BackupState
import net.lorvalor.media.data.MediaItemEntity
import net.lorvalor.media.data.RemoteReferenceEntity
import net.lorvalor.media.data.RemoteVerificationState

internal class MarkRemoteReferencesFailed(
    private val references: List<RemoteReferenceEntity>,
    private val repository: BackupRepository2,
    private val entity: MediaItemEntity,
    private val errorMessage: String,
    private val timestamp: Long,
) {
    suspend fun run() {
        references.forEach { reference ->
            repository.backupDao.updateRemoteReferenceVerification(
                remoteReferenceId = reference.remoteReferenceId,
                state = RemoteVerificationState.FAILED,
                verifiedAt = null,
                verificationError = errorMessage,
                timestamp = timestamp,
            )
        }
        repository.mediaDao.updateBackupState(
            stableId = entity.stableId,
            state = BackupState.ERROR,
            error = errorMessage,
            verifiedAt = null,
            updatedAt = timestamp,
        )
    }
}
