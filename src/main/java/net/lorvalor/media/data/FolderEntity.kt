/*
 * Describes one folder on a storage volume; lastScannedAt defaults to 0 and parentFolderId to
 * null.
 */
package net.lorvalor.media.data

data class FolderEntity(
    val folderId: String,
    val volumeName: String,
    val relativePath: String,
    val displayName: String,
    val parentFolderId: String? = null,
    val lastScannedAt: Long = 0L,
    val createdAt: Long,
    val updatedAt: Long,
)
