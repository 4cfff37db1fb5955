/*
 * Room data-access interface for the backup queue, covering upload jobs, their upload parts,
 * remote message references and folder rules. Jobs move between states stored as text:
 * nextRunnableJob picks the next QUEUED or due NETWORK_WAITING job, updateJobState and the
 * progress updates record each step, and the bulk updates send in-flight jobs back to QUEUED.
 * Single-row inserts replace an existing row, while most batch inserts ignore rows that already
 * exist. The Flow-returning queries emit again whenever Room sees a change to the tables they
 * read.
 */
package net.lorvalor.media.data

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface BackupDao {
    /**
     * Only jobs already past QUEUED are stopped, so a QUEUED job for the same media is left
     * untouched; updated_at is written from scheduledAt and finishedAt from now, so the two
     * timestamps can differ.
     */
    @Query(
        """
        UPDATE upload_jobs SET state = 'STOPPED', updated_at = :scheduledAt, finishedAt = :now, error_message = :message
        WHERE media_stable_id = :stableId AND state IN ('CLAIMED', 'PREPARING', 'UPLOADING', 'NETWORK_WAITING')
        """,
    )
    suspend fun cancelUnfinishedJobsForMissingSource(stableId: String, message: String, now: Long, scheduledAt: Long)

    /**
     * COALESCE keeps any existing error text and only fills in reason where it was NULL; for
     * example, a job holding "timeout" keeps it, while a job with no error gets reason. Attempts
     * restart at 0.
     */
    @Query(
        """
        UPDATE upload_jobs
        SET state = 'QUEUED',
            availableAt = :until,
            attempts = 0,
            error_message = COALESCE(error_message, :reason),
            updated_at = :now
        WHERE state IN ('CLAIMED', 'PREPARING', 'UPLOADING')
        """,
    )
    suspend fun deferActiveQueue(until: Long, reason: String, now: Long)

    /**
     * Only CANCELED and SKIPPED rows are removed, and only when updated_at is strictly below
     * olderThan.
     */
    @Query("DELETE FROM upload_jobs WHERE state IN ('CANCELED', 'SKIPPED') AND updated_at < :olderThan")
    suspend fun pruneFinishedJobs(olderThan: Long)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertFolderRule(rule: FolderRuleEntity): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertJob(job: UploadJobEntity)

    /**
     * With IGNORE, a job whose key already exists is kept unchanged and only new rows are
     * inserted; upsertParts and upsertRemoteReferences work the same way.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun upsertJobs(jobs: List<UploadJobEntity>)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun upsertParts(parts: List<BackupPartEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertRemoteReference(reference: RemoteReferenceEntity)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun upsertRemoteReferences(references: List<RemoteReferenceEntity>)

    /**
     * The invalidated_at IS NULL check keeps the first invalidation time and reason on a row that
     * was already invalidated. chatId is compared against remote_namespace.
     */
    @Query(
        """
        UPDATE media_remote_references
        SET invalidated_at = :now, invalidationReason = :reason
        WHERE account_id = :accountId AND remote_namespace = :chatId AND remote_message_id IN (:messageIds)
        AND invalidated_at IS NULL
        """,
    )
    suspend fun invalidateRemoteMessages(accountId: Long, chatId: Long, messageIds: List<Long>, reason: String, now: Long)

    /**
     * Matches by account, namespace and message id whether or not the reference has been
     * invalidated.
     */
    @Query(
        """
        SELECT * FROM media_remote_references
        WHERE account_id = :accountId AND remote_namespace = :chatId AND remote_message_id IN (:messageIds)
        """,
    )
    suspend fun getStableIdsForRemoteMessages(accountId: Long, chatId: Long, messageIds: List<Long>): List<String>

    /**
     * Room returns one row id per rule, in the order of the input list.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertFolderRules(rules: List<FolderRuleEntity>): List<Long>

    @Delete
    suspend fun deleteFolderRule(rule: FolderRuleEntity)

    @Query("DELETE FROM media_remote_references WHERE media_stable_id = :mediaStableId")
    suspend fun deleteRemoteReferences(mediaStableId: String)

    @Query("SELECT * FROM media_remote_references WHERE media_stable_id = :mediaStableId")
    suspend fun getRemoteReferences(mediaStableId: String): List<RemoteReferenceEntity>

    /**
     * Filters only on verification_state, so verified references that have been invalidated are
     * still returned.
     */
    @Query("SELECT * FROM media_remote_references WHERE account_id = :accountId AND verification_state = 'VERIFIED'")
    suspend fun getVerifiedRemoteReferencesForAccount(accountId: Long): List<RemoteReferenceEntity>

    @Query("SELECT * FROM upload_parts WHERE media_stable_id = :mediaStableId ORDER BY part_index")
    suspend fun getParts(mediaStableId: String): List<BackupPartEntity>

    @Query("SELECT * FROM upload_parts ORDER BY media_stable_id, part_index")
    suspend fun getAllParts(): List<BackupPartEntity>

    /**
     * There is no DISTINCT, so a media item with several active jobs appears once per job.
     */
    @Query("SELECT media_stable_id FROM upload_jobs WHERE state IN ('QUEUED', 'CLAIMED', 'PREPARING', 'UPLOADING', 'NETWORK_WAITING')")
    suspend fun getActiveJobMediaIds(): List<String>

    /**
     * When a media item has more than one active job, the one updated most recently is returned.
     */
    @Query("SELECT * FROM upload_jobs WHERE media_stable_id = :mediaStableId AND state IN ('QUEUED', 'CLAIMED', 'PREPARING', 'UPLOADING', 'NETWORK_WAITING') ORDER BY updated_at DESC LIMIT 1")
    suspend fun getActiveJobForMedia(mediaStableId: String): UploadJobEntity?

    @Query(
        """
        SELECT * FROM upload_jobs
        WHERE (state = 'QUEUED' OR (state = 'NETWORK_WAITING' AND availableAt <= :now))
        ORDER BY priority ASC, availableAt ASC, updated_at ASC
        LIMIT 1
    """,
    )
    /**
     * QUEUED jobs qualify whatever their availableAt, while NETWORK_WAITING jobs qualify only once
     * availableAt <= now. A lower priority number wins, and ties go to the earlier availableAt and
     * then the older update. The row is not claimed here, so it keeps coming back until the caller
     * changes its state.
     */
    suspend fun nextRunnableJob(now: Long): UploadJobEntity?

    @Query("SELECT * FROM folder_rules ORDER BY bucket_name")
    fun observeFolderRules(): Flow<List<FolderRuleEntity>>

    @Query(
        """
        SELECT * FROM upload_jobs
        WHERE state IN ('QUEUED', 'CLAIMED', 'PREPARING', 'UPLOADING', 'NETWORK_WAITING')
        """,
    )
    fun observeActiveJobs(): Flow<List<UploadJobEntity>>

    /**
     * Returns null when no retried job is due after nextAttemptAfter.
     */
    @Query(
        """
        SELECT MIN(available_at) FROM upload_jobs
        WHERE state IN ('QUEUED', 'NETWORK_WAITING')
        AND attempts >= 6
        AND available_at > :nextAttemptAfter
        """,
    )
    /**
     * The bound is strict: with nextAttemptAfter 1000 and qualifying rows due at 900, 1500 and
     * 2000, the result is 1500. Only jobs with attempts of at least 6 count.
     */
    suspend fun earliestDeferredAttempt(nextAttemptAfter: Long): Long?

    @Query("SELECT * FROM folder_rules WHERE enabled = 1 ORDER BY bucket_name")
    suspend fun getEnabledFolderRules(): List<FolderRuleEntity>

    @Query("SELECT * FROM upload_parts WHERE media_stable_id = :mediaStableId ORDER BY part_index")
    fun observeParts(mediaStableId: String): Flow<List<BackupPartEntity>>

    @Query("SELECT * FROM media_remote_references WHERE media_stable_id = :mediaStableId ORDER BY created_at DESC")
    fun observeRemoteReferences(mediaStableId: String): Flow<List<RemoteReferenceEntity>>

    @Query("SELECT * FROM folder_rules WHERE enabled = 1 ORDER BY bucket_name")
    fun observeEnabledFolderRules(): Flow<List<FolderRuleEntity>>

    /**
     * Besides FAILED and TO_REVIEW, this also returns queued and in-progress jobs, but not
     * CLAIMED. Rows are ordered by the state text, then priority, then newest update, and at most
     * limit rows are returned (100 by default).
     */
    @Query("SELECT * FROM upload_jobs WHERE state IN ('QUEUED', 'PREPARING', 'UPLOADING', 'NETWORK_WAITING', 'FAILED', 'TO_REVIEW') ORDER BY state, priority, updated_at DESC LIMIT :limit")
    suspend fun getFailedJobsForSourceReconciliation(limit: Int = 100): List<UploadJobEntity>

    /**
     * Setting availableAt to 0 makes the jobs due at once. The attempt count is kept.
     */
    @Query(
        """
        UPDATE upload_jobs
        SET state = 'QUEUED', availableAt = 0, error_message = NULL, updated_at = :updatedAt
        WHERE state = 'NETWORK_WAITING'
        """,
    )
    suspend fun resumeNetworkWaitingJobs(updatedAt: Long)

    /**
     * MIN keeps whichever is earlier: availableAt 5000 with now 3000 becomes 3000. NETWORK_WAITING
     * jobs that are already due do not match and keep their attempts and error.
     */
    @Query(
        """
        UPDATE upload_jobs SET state = 'QUEUED', availableAt = MIN(availableAt, :now), attempts = 0, error_message = NULL, updated_at = :now
        WHERE state IN ('FAILED', 'TO_REVIEW') OR (state = 'NETWORK_WAITING' AND availableAt > :now)
        """,
    )
    suspend fun retryFailedJobs(now: Long)

    /**
     * SUM over an empty table yields NULL, so COALESCE turns each count into 0. The column aliases
     * are what Room maps onto UploadQueueSummary.
     */
    @Query(
        """
        SELECT
            COALESCE(SUM(CASE WHEN state = 'RUNNING' THEN 1 ELSE 0 END), 0) AS active,
            COALESCE(SUM(CASE WHEN state IN ('QUEUED', 'RETRY_WAIT') THEN 1 ELSE 0 END), 0) AS waiting,
            COALESCE(SUM(CASE WHEN state = 'FAILED' THEN 1 ELSE 0 END), 0) AS failed,
            COALESCE(SUM(CASE WHEN state IN ('QUEUED', 'RUNNING', 'RETRY_WAIT', 'FAILED') THEN 1 ELSE 0 END), 0) AS total
        FROM upload_jobs
        """,
    )
    fun observeQueueSummary(): Flow<UploadQueueSummary>

    /**
     * The jobs wait until nextAttemptAt, and the previous error is overwritten.
     */
    @Query(
        """
        UPDATE upload_jobs
        SET state = 'QUEUED',
            availableAt = :nextAttemptAt,
            attempts = 0,
            error_message = :reason,
            updated_at = :now
        WHERE state IN ('CLAIMED', 'PREPARING', 'UPLOADING')
        """,
    )
    /**
     * Unlike deferActiveQueue, this overwrites the error text. It touches only CLAIMED, PREPARING
     * and UPLOADING jobs and resets their attempts to 0.
     */
    suspend fun recoverInterruptedJobs(nextAttemptAt: Long, reason: String, now: Long)

    @Query(
        """
        UPDATE upload_jobs
        SET error_message = :message,
            updated_at = :now
        WHERE error_message IN (:oldErrors)
        """,
    )
    /**
     * Rewrites the message on every job whose current error equals one of oldErrors, whatever its
     * state.
     */
    suspend fun replaceInterruptedQueueMessage(oldErrors: List<String>, message: String, now: Long)

    @Query("""
        UPDATE upload_jobs 
        SET state = :state, 
            attempts = :retryCount, 
            bytes_uploaded = :uploadedBytes, 
            availableAt = :nextAttemptAt, 
            error_message = :error, 
            startedAt = :startedAt, 
            finishedAt = :finishedAt, 
            updated_at = :updatedAt 
        WHERE id = :jobId
    """)
    /**
     * Every listed column is overwritten, so callers must pass the current values for fields they
     * do not mean to change; a null startedAt or finishedAt clears that column.
     */
    suspend fun updateJobState(
        jobId: String,
        state: UploadJobState,
        retryCount: Int,
        uploadedBytes: Long,
        nextAttemptAt: Long,
        error: String?,
        startedAt: Long?,
        finishedAt: Long?,
        updatedAt: Long
    )

    /**
     * Leaves state and every other column unchanged.
     */
    @Query("UPDATE upload_jobs SET bytes_uploaded = :uploadedBytes, updated_at = :updatedAt WHERE id = :jobId")
    suspend fun updateJobProgress(jobId: String, uploadedBytes: Long, updatedAt: Long)

    @Query("DELETE FROM upload_parts WHERE media_stable_id = :mediaStableId")
    suspend fun deleteParts(mediaStableId: String)

    @Query("""
        UPDATE upload_parts 
        SET state = :state, 
            uploaded_bytes = :uploadedSizeBytes, 
            last_error = :message, 
            updated_at = :timestamp 
        WHERE part_id = :partId
    """)
    /**
     * A null message clears last_error rather than keeping the previous one.
     */
    suspend fun updatePartState(
        partId: String,
        state: BackupPartState,
        uploadedSizeBytes: Long,
        message: String?,
        timestamp: Long
    )

    @Query("""
        UPDATE upload_parts 
        SET uploaded_bytes = :uploadedBytes, 
            updated_at = :updatedAt 
        WHERE part_id = :partId
    """)
    /**
     * Changes only the byte count and timestamp, leaving state and last_error as they are.
     */
    suspend fun updatePartProgress(
        partId: String,
        uploadedBytes: Long,
        updatedAt: Long
    )

    /**
     * Updates one reference, not every reference of the media.
     */
    @Query("""
        UPDATE remote_references 
        SET verification_state = :state, 
            verified_at = :verifiedAt, 
            verification_error = :verificationError, 
            updated_at = :timestamp 
        WHERE remote_reference_id = :remoteReferenceId
    """)
    /**
     * A null verifiedAt or verificationError clears that column.
     */
    suspend fun updateRemoteReferenceVerification(
        remoteReferenceId: String,
        state: RemoteVerificationState,
        verifiedAt: Long?,
        verificationError: String?,
        timestamp: Long
    )
}
