/*
 * Describes one album with its origin source and key, an optional path and cover item id, and
 * creation and update times.
 */
package net.lorvalor.media.data

data class AlbumEntity(
    val albumId: String,
    val displayName: String,
    val source: AlbumSource,
    val sourceKey: String,
    val relativePath: String? = null,
    val coverStableId: String? = null,
    val createdAt: Long,
    val updatedAt: Long
)
