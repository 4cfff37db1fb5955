/*
 * Describes a media file considered for backup; unless a source category is given, one is computed
 * from its kind and path when it is built.
 */
package net.lorvalor.media.data

data class BackupCandidate(
    val mediaKind: MediaKind,
    val sizeBytes: Long,
    val relativePath: String,
    val albumIds: Set<String> = emptySet(),
    val sourceCategory: BackupSourceCategory = classifyBackupSource(mediaKind, relativePath)
)
