package net.lorvalor.media.data

/**
 * What MediaDao.observeBackupCounts reads: verified items still on the device, all verified items,
 * and the bytes that deleting the local copies of the first group would free.
 */
data class BackupCounts(
    val backedUpCount: Int,
    val safeCount: Int,
    val reclaimableBytes: Long,
)
