/*
 * Room database that holds eight entity tables, starting at schema version 1 with no exported
 * schema, and hands out the media, backup and collection DAOs. DATABASE_NAME is the file name of
 * the database.
 */
package net.lorvalor.media.data

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(
    entities = [
        MediaItemEntity::class,
        FolderEntity::class,
        AlbumEntity::class,
        AlbumMediaCrossRef::class,
        BackupPartEntity::class,
        RemoteReferenceEntity::class,
        UploadJobEntity::class,
        FolderRuleEntity::class,
    ],
    version = 1,
    exportSchema = false,
)
abstract class MediaDatabase : RoomDatabase() {
    abstract fun mediaDao(): MediaDao

    abstract fun backupDao(): BackupDao

    abstract fun collectionDao(): CollectionDao

    companion object {
        const val DATABASE_NAME = "lorvalor_media.db"
    }
}
