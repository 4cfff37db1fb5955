package net.lorvalor.media.data

import kotlinx.coroutines.flow.Flow

/**
 * Albums, folders and album memberships. The Kotlin form of CollectionDao.java, which
 * CollectionDao_Impl's suspend funs cannot override.
 */
interface CollectionDao {
    fun observeAlbums(): Flow<List<AlbumEntity>>

    fun observeFolders(): Flow<List<FolderEntity>>

    suspend fun upsertAlbums(albums: List<AlbumEntity>)

    suspend fun upsertFolders(folders: List<FolderEntity>)

    suspend fun upsertAlbumMemberships(refs: List<AlbumMediaCrossRef>)

    fun observeAlbumWithMedia(albumId: String): Flow<AlbumWithMedia?>

    fun observeFolderWithMedia(folderId: String): Flow<FolderWithMedia?>

    suspend fun getAlbumsForMedia(stableId: String): List<AlbumEntity>

    suspend fun getAlbumNamesForMedia(stableId: String): List<String>

    suspend fun getAlbumIdsForMedia(stableId: String): List<String>

    suspend fun getAllAlbumMemberships(): List<AlbumMediaCrossRef>

    /**
     * clearAlbum takes only an id, while deleteAlbum takes the whole entity; they are separate
     * operations.
     */
    suspend fun clearAlbum(albumId: String)

    suspend fun deleteAlbum(album: AlbumEntity)

    suspend fun clearMediaStoreAlbumMemberships()

    fun observeAlbumBackupAggregates(): Flow<List<AlbumBackupAggregate>>

    fun observeFolderBackupAggregates(): Flow<List<FolderBackupAggregate>>
}
