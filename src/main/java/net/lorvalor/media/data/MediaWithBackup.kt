package net.lorvalor.media.data

import androidx.room.Embedded
import androidx.room.Relation

/**
 * Both lists join on mediaId and come back empty, not null, when no rows reference this item.
 */
data class MediaWithBackup(
    @Embedded val media: MediaItemEntity,
    @Relation(
        parentColumn = "id",
        entityColumn = "mediaId",
    )
    val parts: List<BackupPartEntity>,
    @Relation(
        parentColumn = "id",
        entityColumn = "mediaId",
    )
    val remoteReferences: List<RemoteReferenceEntity>,
)
