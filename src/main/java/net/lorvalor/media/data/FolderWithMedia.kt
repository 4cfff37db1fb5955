/*
 * Pairs a folder entity with a list of media item entities.
 */
package net.lorvalor.media.data

data class FolderWithMedia(
    val folder: FolderEntity,
    val media: List<MediaItemEntity>,
)
