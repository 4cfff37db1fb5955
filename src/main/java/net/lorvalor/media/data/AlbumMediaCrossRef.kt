/*
 * Links one album to one media item by id, with a sort position that defaults to zero.
 */
package net.lorvalor.media.data

data class AlbumMediaCrossRef(
    val albumId: String,
    val mediaStableId: String,
    val sortOrder: Long = 0L
)
