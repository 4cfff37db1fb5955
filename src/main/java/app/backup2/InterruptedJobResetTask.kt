package app.backup2

import net.lorvalor.media.data.BackupState
import net.lorvalor.media.data.UploadJobEntity
import net.lorvalor.media.data.UploadJobState

internal suspend fun BackupDownloader.resetInterruptedJob(

    jobEntity: UploadJobEntity,

    retries: Int,

    uploaded: Long,

    now: Long,

    jobCreatedAt: Long

) {

    // The job goes to RETRY_WAIT due at once (nextAttemptAt 0) and keeps its retry count and uploaded
    // bytes. startedAt falls back to jobCreatedAt if the job has none.
    backupDao.updateJobState(

        jobId = jobEntity.jobId,

        state = UploadJobState.RETRY_WAIT,

        retryCount = retries,

        uploadedBytes = uploaded,

        updatedAt = now,

        error = "Caricamento interrotto da Android o da un aggiornamento dell'app: ripresa automatica appena possibile",

        startedAt = jobEntity.startedAt ?: jobCreatedAt,

        nextAttemptAt = 0L,

        finishedAt = now

    )

    // The media item goes back to QUEUED and its verifiedAt is cleared.
    mediaDao.updateBackupState(

        stableId = jobEntity.mediaStableId,

        state = BackupState.QUEUED,

        error = "Caricamento interrotto da Android o da un aggiornamento dell'app: ripresa automatica appena possibile",

        verifiedAt = null,

        updatedAt = now

    )

}
