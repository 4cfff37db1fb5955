/*
 * Classifies a collection's backup counts into a single state.
 */
package net.lorvalor.media.data

data class BackupCountAggregate(
    val totalCount: Long,
    val verifiedCount: Long,
    val uploadingCount: Long,
    val errorCount: Long,
    val pendingCount: Long
) {
    /**
     * Checks run in order and the first match wins, so uploading outranks errors: errors 2 with
     * verified 0 gives ERROR, but verified 1 gives PARTIAL.
     */
    fun derivedState(): CollectionBackupState = when {
        // A zero total gives EMPTY whatever the other counts are.
        totalCount == 0L -> CollectionBackupState.EMPTY
        verifiedCount == totalCount -> CollectionBackupState.COMPLETE
        uploadingCount > 0 -> CollectionBackupState.UPLOADING
        errorCount > 0 && verifiedCount == 0L -> CollectionBackupState.ERROR
        verifiedCount > 0 -> CollectionBackupState.PARTIAL
        else -> CollectionBackupState.NOT_BACKED_UP
    }
}
