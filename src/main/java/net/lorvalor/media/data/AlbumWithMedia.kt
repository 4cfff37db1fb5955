/*
 * Pairs one album with the list of media items it contains.
 */
package net.lorvalor.media.data

data class AlbumWithMedia(
    val album: AlbumEntity,
    val media: List<MediaItemEntity>
)
