/*
 * Carries one folder's backup counts and derives its state through BackupCountAggregate, adding a
 * computed pending count.
 */
package net.lorvalor.media.data

data class FolderBackupAggregate(
    val folderId: String,
    val displayName: String,
    val relativePath: String,
    val totalCount: Long,
    val verifiedCount: Long,
    val uploadingCount: Long,
    val errorCount: Long,
) {
    fun derivedState(): CollectionBackupState {
        // Pending is whatever remains, floored at zero: total 10, verified 6, uploading 3 and
        // errors 4 give 0, not -3.
        val pending = (totalCount - verifiedCount - uploadingCount - errorCount).coerceAtLeast(0)
        return BackupCountAggregate(
            totalCount = totalCount,
            verifiedCount = verifiedCount,
            uploadingCount = uploadingCount,
            errorCount = errorCount,
            pendingCount = pending,
        ).derivedState()
    }
}
