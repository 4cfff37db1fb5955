/*
 * Reconciles a media item whose local source is no longer available. It first checks whether the
 * backup is verified, then cancels the item's unfinished jobs. A verified item is then marked
 * REMOTE_ONLY and VERIFIED; otherwise it becomes MISSING and NOT_BACKED_UP.
 */
package app.backup2

import net.lorvalor.media.data.BackupState
import net.lorvalor.media.data.LocalAvailability

internal class ReconcileBackupState(
    private val repository: BackupRepository2,
    private val localId: String,
    private val sourceSizeBytes: Long,
    private val timestamp: Long,
) {
    suspend fun run() {
        val media = repository.mediaDao.getByStableId(localId)
        // An unknown item counts as unverified, but the job cancellation below still runs for its
        // id.
        val verified = if (media != null) {
            val parts = repository.backupDao.getParts(localId)
            val references = repository.backupDao.getRemoteReferences(localId)
            repository.isBackupVerified(media, parts, references, sourceSizeBytes)
        } else {
            false
        }
        repository.backupDao.cancelUnfinishedJobsForMissingSource(
            stableId = localId,
            message = "File locale non più disponibile: elemento rimosso dalla coda",
            now = timestamp,
            scheduledAt = timestamp,
        )
        if (media != null) {
            // The local uri is cleared in both outcomes.
            repository.mediaDao.updateLocalAvailability(
                stableId = localId,
                availability = if (verified) LocalAvailability.REMOTE_ONLY else LocalAvailability.MISSING,
                uri = null,
                updatedAt = null,
                localStateAt = timestamp,
            )
            // The stored verifiedAt is kept only when verified; otherwise it is cleared.
            repository.mediaDao.updateBackupState(
                stableId = localId,
                state = if (verified) BackupState.VERIFIED else BackupState.NOT_BACKED_UP,
                error = null,
                verifiedAt = if (verified) media.verifiedAt else null,
                updatedAt = timestamp,
            )
        }
    }
}
