/*
 * Defines the Room row for one upload job in the upload_jobs table, keyed by jobId, with an index
 * on each of four columns.
 */
package net.lorvalor.media.data

/**
 * By default a new job is QUEUED, with zero attempts, bytes and nextAttemptAt, and a limit of five
 * attempts.
 */
@androidx.room.Entity(tableName = "upload_jobs", indices = [androidx.room.Index("partId"), androidx.room.Index("state"), androidx.room.Index("nextAttemptAt"), androidx.room.Index("mediaStableId")])
data class UploadJobEntity(
    @androidx.room.PrimaryKey val jobId: String,
    val mediaStableId: String,
    val partId: String? = null,
    val workRequestId: String? = null,
    val state: UploadJobState = UploadJobState.QUEUED,
    val trigger: UploadTrigger,
    val networkRequirement: NetworkRequirement,
    val priority: Int = 0,
    val attemptCount: Int = 0,
    val maxAttempts: Int = 5,
    val uploadedBytes: Long = 0,
    val totalBytes: Long,
    val nextAttemptAt: Long = 0,
    val startedAt: Long? = null,
    val completedAt: Long? = null,
    val lastError: String? = null,
    val createdAt: Long,
    val updatedAt: Long,
)
