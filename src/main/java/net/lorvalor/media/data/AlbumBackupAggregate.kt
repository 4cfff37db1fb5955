/*
 * Holds one album's backup counts and turns them into a collection state by deriving a pending
 * count and delegating to BackupCountAggregate's rules.
 */
package net.lorvalor.media.data

data class AlbumBackupAggregate(
    val albumId: String,
    val displayName: String,
    val coverUri: String? = null,
    val totalCount: Long,
    val verifiedCount: Long,
    val uploadingCount: Long,
    val errorCount: Long
) {
    fun derivedState(): CollectionBackupState {
        // Pending is whatever remains: total 10, verified 4, uploading 3 and errors 5 give -2,
        // which is clamped to 0.
        val pendingCount = totalCount - verifiedCount - uploadingCount - errorCount
        return BackupCountAggregate(
            totalCount = totalCount,
            verifiedCount = verifiedCount,
            uploadingCount = uploadingCount,
            errorCount = errorCount,
            pendingCount = pendingCount.coerceAtLeast(0)
        ).derivedState()
    }
}
