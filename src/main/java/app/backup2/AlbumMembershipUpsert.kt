/*
 * Stores one item restored from a backup along with its folder, backup parts, remote references
 * and album, then links the item into that album. The DAO calls run one after another in this
 * fixed order.
 */
package app.backup2

import net.lorvalor.media.data.AlbumEntity
import net.lorvalor.media.data.AlbumMediaCrossRef
import net.lorvalor.media.data.BackupPartEntity
import net.lorvalor.media.data.FolderEntity
import net.lorvalor.media.data.MediaItemEntity
import net.lorvalor.media.data.RemoteReferenceEntity

internal suspend fun BackupDownloader.upsertAlbumMembership(

    folder: FolderEntity,

    mediaItem: MediaItemEntity,

    parts: List<BackupPartEntity>,

    remoteReferences: List<RemoteReferenceEntity>,

    album: AlbumEntity,

    albumId: String,

    mediaId: String,

    fallbackDateTaken: Long

) {

    collectionDao.upsertFolders(listOf(folder))

    mediaDao.upsert(mediaItem)

    backupDao.upsertParts(parts)

    backupDao.upsertRemoteReferences(remoteReferences)

    collectionDao.upsertAlbums(listOf(album))

    // The link is sorted by the item's capture time, or by fallbackDateTaken when dateTakenAt is
    // null, so undated items still get a sort key.
    collectionDao.upsertAlbumMemberships(

        listOf(

            AlbumMediaCrossRef(

                albumId = albumId,

                mediaStableId = mediaId,

                sortOrder = mediaItem.dateTakenAt ?: fallbackDateTaken

            )

        )

    )

}
