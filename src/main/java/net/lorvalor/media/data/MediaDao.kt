package net.lorvalor.media.data

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Upsert
import kotlinx.coroutines.flow.Flow

@Dao
interface MediaDao {
    @Query("SELECT * FROM media_items WHERE stableId = :stableId")
    suspend fun getByStableId(stableId: String): MediaItemEntity?

    @Query("SELECT * FROM media_items WHERE localUri = :localUri LIMIT 1")
    suspend fun getByLocalUri(localUri: String): MediaItemEntity?

    @Query("SELECT * FROM media_items WHERE deletedAtLocal IS NULL ORDER BY dateTakenMillis DESC, modifiedAtMillis DESC")
    fun observeMedia(includeHidden: Boolean = false): Flow<List<MediaItemEntity>>

    @Query("SELECT * FROM media_items WHERE deletedAtLocal IS NULL AND albumId = :albumId ORDER BY dateTakenMillis DESC")
    fun observeAlbum(
        albumId: String,
        includeHidden: Boolean = false,
    ): Flow<List<MediaItemEntity>>

    @Query("SELECT * FROM media_items WHERE deletedAtLocal IS NULL AND mediaType = :kind ORDER BY dateTakenMillis DESC")
    fun observeByKind(kind: MediaKind): Flow<List<MediaItemEntity>>

    @Query("SELECT * FROM media_items WHERE deletedAtLocal IS NULL AND albumName = :albumName ORDER BY dateTakenMillis DESC")
    fun observeFolder(
        albumName: String,
        includeHidden: Boolean = false,
    ): Flow<List<MediaItemEntity>>

    @Query("SELECT * FROM media_items WHERE deletedAtLocal IS NULL AND albumName IS NOT NULL ORDER BY dateTakenMillis DESC")
    fun observeAlbumMedia(includeHidden: Boolean = false): Flow<List<MediaItemEntity>>

    // Matches the query text anywhere in the searchable text columns.
    @Query(
        """
        SELECT * FROM media_items
        WHERE deletedAtLocal IS NULL AND (
            fileName LIKE '%' || :query || '%'
            OR relativePath LIKE '%' || :query || '%'
            OR originalDeviceName LIKE '%' || :query || '%'
            OR COALESCE(albumName, '') LIKE '%' || :query || '%'
            OR mimeType LIKE '%' || :query || '%'
        )
        ORDER BY dateTakenMillis DESC, modifiedAtMillis DESC
        LIMIT :limit
        """,
    )
    fun search(
        query: String,
        limit: Int = 500,
    ): Flow<List<MediaItemEntity>>

    /**
     * Inserts or replaces by primary key, so an existing stableId is updated rather than
     * duplicated.
     */
    @Upsert
    suspend fun upsert(item: MediaItemEntity)

    @Upsert
    suspend fun upsert(items: List<MediaItemEntity>)

    @Query(
        "UPDATE media_items SET localAvailability = :availability, localUri = :localUri, localPath = :localPath, updatedAtMillis = :updatedAtMillis WHERE stableId = :stableId",
    )
    suspend fun updateLocalAvailability(
        stableId: String,
        availability: LocalAvailability,
        localUri: String,
        localPath: String?,
        updatedAtMillis: Long,
    )

    /**
     * updatedAtMillis is set to the deletion time, so both columns carry the same timestamp.
     */
    @Query(
        "UPDATE media_items SET localAvailability = 'REMOTE_ONLY', localUri = NULL, thumbnailPath = NULL, deletedAtLocal = :deletedAtLocal, updatedAtMillis = :deletedAtLocal WHERE stableId = :stableId",
    )
    suspend fun markRemoteOnlyAfterLocalDelete(
        stableId: String,
        deletedAtLocal: Long,
    )

    /**
     * Overwrites remoteMsgId unconditionally, so callers must pass the id for the current upload.
     */
    @Query(
        "UPDATE media_items SET remoteMsgId = :remoteMsgId, remoteVersion = :remoteVersion, backupState = :state, updatedAtMillis = :updatedAtMillis WHERE stableId = :stableId",
    )
    suspend fun updateBackupState(
        stableId: String,
        state: BackupState,
        remoteMsgId: String,
        remoteVersion: Long?,
        updatedAtMillis: Long,
    )

    @Query("UPDATE media_items SET thumbnailPath = :thumbnailPath, updatedAtMillis = :updatedAtMillis WHERE stableId = :stableId")
    suspend fun updateThumbnailPath(
        stableId: String,
        thumbnailPath: String,
        updatedAtMillis: Long,
    )

    /**
     * Runs the parent row and its relation in one transaction, so the emitted pair is read
     * consistently.
     */
    @Transaction
    @Query("SELECT * FROM media_items WHERE stableId = :stableId")
    fun observeWithBackup(stableId: String): Flow<MediaItemWithBackup?>

    @Query("SELECT * FROM media_items WHERE deletedAtLocal IS NULL")
    suspend fun getAllActive(): List<MediaItemEntity>

    /**
     * Does nothing unless the stored size equals the expected size and the item is backed up with
     * a remote message id. A size mismatch leaves the row unchanged without any error.
     */
    @Query(
        """
        UPDATE media_items
        SET localAvailability = 'PENDING_DELETE',
            updatedAtMillis = :updatedAtMillis
        WHERE stableId = :stableId
          AND sizeBytes = :expectedSizeBytes
          AND backupState = 'BACKED_UP'
          AND remoteMsgId IS NOT NULL
        """,
    )
    suspend fun markDeletePendingIfVerified(
        stableId: String,
        expectedSizeBytes: Long,
        updatedAtMillis: Long,
    )

    /**
     * Applies only when localUri is already null. It also clears deletedAtLocal and resets the
     * backup state to PENDING.
     */
    @Query(
        "UPDATE media_items SET deletedAtLocal = NULL, localAvailability = 'PENDING_DELETE', backupState = 'PENDING', updatedAtMillis = :updatedAtMillis WHERE localUri IS NULL AND localAvailability IN ('LOCAL', 'PENDING_DELETE') AND stableId = :stableId",
    )
    suspend fun markAllLocalMissing(
        stableId: String,
        updatedAtMillis: Long,
    )

    @Query("SELECT * FROM media_items WHERE deletedAtLocal IS NULL AND localUri IS NOT NULL ORDER BY dateTakenMillis DESC")
    suspend fun getLocalCandidates(): List<MediaItemEntity>

    @Query("SELECT * FROM media_items WHERE localAvailability = 'PENDING_DELETE'")
    suspend fun getDeletePending(): List<MediaItemEntity>

    /**
     * SUM over zero matching rows is NULL. COALESCE turns that into 0, so the flow emits a
     * non-null Long even for an empty table.
     */
    @Query(
        """
        SELECT COALESCE(
            SUM(
                CASE
                    WHEN localAvailability = 'LOCAL'
                        AND backupState IN ('SAFE', 'BACKED_UP', 'PENDING_DELETE', 'DELETED_LOCAL')
                        AND remoteMsgId IS NOT NULL
                    THEN sizeBytes
                    ELSE 0
                END
            ),
            0
        ) FROM media_items
        """,
    )
    fun observeSpaceSavings(): Flow<Long>

    /**
     * On an empty table every SUM is NULL. Only items with a remote message id are counted as
     * backed up or safe.
     */
    @Query(
        """
        SELECT
            SUM(CASE WHEN backupState = 'BACKED_UP'
                AND remoteMsgId IS NOT NULL THEN 1 ELSE 0 END) AS backedUpCount,
            SUM(CASE WHEN backupState IN ('SAFE', 'BACKED_UP', 'PENDING_DELETE', 'DELETED_LOCAL')
                AND remoteMsgId IS NOT NULL THEN 1 ELSE 0 END) AS safeCount,
            SUM(CASE WHEN backupState IN ('SAFE', 'BACKED_UP', 'PENDING_DELETE', 'DELETED_LOCAL')
                AND remoteMsgId IS NOT NULL
                AND localAvailability = 'LOCAL' THEN sizeBytes ELSE 0 END) AS reclaimableBytes
        FROM media_items
        """,
    )
    fun observeBackupCounts(): Flow<BackupCounts?>

    @Query("SELECT * FROM media_items WHERE stableId = :stableId")
    fun observeByStableId(stableId: String): Flow<MediaItemEntity?>

    /**
     * The updatedAtMillis guard skips rows touched after the scan began. The row is reset to
     * PENDING backup with the error text recorded.
     */
    @Query(
        """
        UPDATE media_items
        SET localAvailability = 'PENDING_DELETE',
            deletedAtLocal = NULL,
            backupState = 'PENDING',
            updatedAtMillis = :updatedAtMillis,
            lastError = 'Local file missing before deletion'
        WHERE stableId = :stableId
          AND localAvailability IN ('LOCAL', 'PENDING_DELETE')
          AND localUri IS NOT NULL
          AND updatedAtMillis < :scanStartedAtMillis
        """,
    )
    suspend fun markLocalMissingBeforeScan(
        stableId: String,
        scanStartedAtMillis: Long,
        updatedAtMillis: Long,
    )

    // Largest videos first, photos last.
    @Query(
        """
        SELECT * FROM media_items
        WHERE localAvailability = 'PENDING_DELETE'
          AND deletedAtLocal IS NULL
          AND backupState = 'BACKED_UP'
          AND remoteMsgId IS NOT NULL
          AND sha256 IS NOT NULL
          AND NOT EXISTS (
              SELECT 1 FROM local_delete_queue WHERE local_delete_queue.stableId = media_items.stableId
          )
        ORDER BY CASE mediaType
            WHEN 'VIDEO' THEN 0
            WHEN 'PHOTO' THEN 3
            ELSE 1
        END, sizeBytes DESC
        LIMIT :limit
        """,
    )
    suspend fun getVerifiedLocalCandidates(limit: Int): List<MediaItemEntity>

    @Query("DELETE FROM media_items WHERE stableId IN (:stableIds)")
    suspend fun deleteByStableIds(stableIds: Collection<String>)
}
