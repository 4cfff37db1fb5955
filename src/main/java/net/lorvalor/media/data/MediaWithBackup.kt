package net.lorvalor.media.data

import androidx.room.Embedded
import androidx.room.Relation

/**
 * Both lists join on media_stable_id and come back empty, not null, when no rows reference this item.
 */
data class MediaWithBackup(
    @Embedded val media: MediaItemEntity,
    @Relation(
        parentColumn = "stable_id",
        entityColumn = "media_stable_id",
    )
    val parts: List<BackupPartEntity>,
    @Relation(
        parentColumn = "stable_id",
        entityColumn = "media_stable_id",
    )
    val remoteReferences: List<RemoteReferenceEntity>,
)
