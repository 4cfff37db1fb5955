package net.lorvalor.media.data

/**
 * Joins one album to one media id; dateTakenAt, stored as the sort order, defaults to 0.
 */
data class AlbumMediaCrossRef(
    val albumId: String,
    val mediaStableId: String,
    val dateTakenAt: Long = 0L
)
