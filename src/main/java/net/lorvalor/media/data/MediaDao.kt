/*
 * Declares the Room queries over media_items, which record where each media file lives and how far
 * its backup has got. Read methods return a Flow, which Room re-runs when a table the query reads
 * changes, or suspend for one-off reads. Write methods are suspending UPDATEs keyed by stable_id
 * that return nothing, so a row that fails a WHERE guard is skipped silently. Two text columns
 * carry the lifecycle: local_availability (AVAILABLE, DELETE_PENDING, MISSING, REMOTE_ONLY) and
 * backup_state, where only VERIFIED counts as backed up. markDeletePendingIfVerified is the
 * guarded way into DELETE_PENDING, the state that getDeletePending and getVerifiedLocalCandidates
 * read back.
 */
package net.lorvalor.media.data

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Upsert
import kotlinx.coroutines.flow.Flow

@Dao
interface MediaDao {
    @Query("SELECT * FROM media_items WHERE stable_id = :stableId")
    suspend fun getByStableId(stableId: String): MediaItemEntity?

    @Query("SELECT * FROM media_items WHERE content_uri = :localUri LIMIT 1")
    suspend fun getByLocalUri(localUri: String): MediaItemEntity?

    @Query("SELECT * FROM media_items WHERE (:includeHidden OR is_trashed = 0) ORDER BY date_taken_at DESC, date_modified_at DESC")
    fun observeMedia(includeHidden: Boolean = false): Flow<List<MediaItemEntity>>

    /**
     * The membership join reads album_media, so adding or removing an item from the album also
     * makes the Flow emit again.
     */
    @Query("SELECT m.* FROM media_items AS m INNER JOIN album_media AS am ON am.media_stable_id = m.stable_id WHERE am.album_id = :albumId AND (:includeHidden OR m.is_trashed = 0) ORDER BY m.date_taken_at DESC")
    fun observeAlbum(
        albumId: String,
        includeHidden: Boolean = false,
    ): Flow<List<MediaItemEntity>>

    /**
     * Unlike the other observers, this one has no includeHidden switch and always leaves trashed
     * rows out.
     */
    @Query("SELECT * FROM media_items WHERE is_trashed = 0 AND media_kind = :kind ORDER BY date_taken_at DESC")
    fun observeByKind(kind: MediaKind): Flow<List<MediaItemEntity>>

    @Query("SELECT * FROM media_items WHERE folder_id = :folderId AND (:includeHidden OR is_trashed = 0) ORDER BY date_taken_at DESC")
    fun observeFolder(
        folderId: String,
        includeHidden: Boolean = false,
    ): Flow<List<MediaItemEntity>>

    /**
     * The IN subquery returns an item once even when it belongs to several albums, whereas a join
     * would repeat it for each album.
     */
    @Query("SELECT * FROM media_items WHERE (:includeHidden OR is_trashed = 0) AND stable_id IN (SELECT media_stable_id FROM album_media) ORDER BY date_taken_at DESC")
    fun observeAlbumMedia(includeHidden: Boolean = false): Flow<List<MediaItemEntity>>

    // Matches the query text anywhere in the searchable text columns.
    @Query(
        """
        SELECT * FROM media_items
        WHERE is_trashed = 0 AND (
            display_name LIKE '%' || :query || '%'
            OR relative_path LIKE '%' || :query || '%'
            OR origin_device_id LIKE '%' || :query || '%'
            OR stable_id IN (SELECT am.media_stable_id FROM album_media AS am INNER JOIN albums AS a ON a.album_id = am.album_id WHERE a.display_name LIKE '%' || :query || '%')
            OR mime_type LIKE '%' || :query || '%'
        )
        ORDER BY date_taken_at DESC, date_modified_at DESC
        LIMIT :limit
        """,
    )
    /**
     * The query is wrapped in % on both sides, so an empty query matches any non-trashed row with
     * a non-null searched column. Any % or _ that the user types also acts as a wildcard.
     */
    fun search(
        query: String,
        limit: Int = 500,
    ): Flow<List<MediaItemEntity>>

    /**
     * Inserts the row, or updates it when its primary key already exists.
     */
    @Upsert
    suspend fun upsert(item: MediaItemEntity)

    @Upsert
    suspend fun upsert(items: List<MediaItemEntity>)

    /**
     * uri and updatedAt are the content and document uris; localStateAt is stored as updated_at.
     */
    @Query(
        "UPDATE media_items SET local_availability = :availability, content_uri = :uri, document_uri = :updatedAt, updated_at = :localStateAt WHERE stable_id = :stableId",
    )
    /**
     * Returns nothing, so a stableId with no row gives no signal.
     */
    suspend fun updateLocalAvailability(
        stableId: String,
        availability: LocalAvailability,
        uri: String?,
        updatedAt: String?,
        localStateAt: Long,
    )

    /**
     * updated_at is set to the deletion time; both local uris are cleared.
     */
    @Query(
        "UPDATE media_items SET local_availability = 'REMOTE_ONLY', content_uri = NULL, document_uri = NULL, updated_at = :deletedAtLocal WHERE stable_id = :stableId",
    )
    /**
     * After this call, the row drops out of getAllActive and getLocalCandidates.
     */
    suspend fun markRemoteOnlyAfterLocalDelete(
        stableId: String,
        deletedAtLocal: Long,
    )

    /**
     * Overwrites backup_error and verified_at unconditionally, so callers must pass the values to keep.
     */
    @Query(
        "UPDATE media_items SET backup_state = :state, backup_error = :error, verified_at = :verifiedAt, updated_at = :updatedAt WHERE stable_id = :stableId",
    )
    /**
     * The other queries compare backup_state with text such as 'VERIFIED', so the stored form of
     * BackupState must be its name.
     */
    suspend fun updateBackupState(
        stableId: String,
        state: BackupState,
        error: String?,
        verifiedAt: Long?,
        updatedAt: Long,
    )

    /**
     * Changes only the cached thumbnail path and the timestamp, and leaves both availability and
     * backup state as they are.
     */
    @Query("UPDATE media_items SET thumbnail_cache_path = :thumbnailPath, updated_at = :updatedAtMillis WHERE stable_id = :stableId")
    suspend fun updateThumbnailPath(
        stableId: String,
        thumbnailPath: String,
        updatedAtMillis: Long,
    )

    @Transaction
    @Query("SELECT * FROM media_items WHERE stable_id = :stableId")
    fun observeWithBackup(stableId: String): Flow<MediaWithBackup?>

    /**
     * This includes MISSING and DELETE_PENDING rows, and leaves out only items that exist only
     * remotely.
     */
    @Query("SELECT * FROM media_items WHERE local_availability <> 'REMOTE_ONLY'")
    suspend fun getAllActive(): List<MediaItemEntity>

    /**
     * Does nothing unless the stored size equals the expected size and the item's backup is
     * verified. A size mismatch leaves the row unchanged without any error.
     */
    @Query(
        """
        UPDATE media_items
        SET local_availability = 'DELETE_PENDING',
            updated_at = :updatedAtMillis
        WHERE stable_id = :stableId
          AND size_bytes = :expectedSizeBytes
          AND backup_state = 'VERIFIED'
          AND verified_at IS NOT NULL
        """,
    )
    /**
     * Example: a stored size_bytes of 4000000 against an expected 4000001 leaves the row
     * AVAILABLE.
     */
    suspend fun markDeletePendingIfVerified(
        stableId: String,
        expectedSizeBytes: Long,
        updatedAtMillis: Long,
    )

    /**
     * Applies only when the content uri is already null. It also resets the backup state to
     * NOT_BACKED_UP.
     */
    @Query(
        "UPDATE media_items SET local_availability = 'MISSING', backup_state = 'NOT_BACKED_UP', updated_at = :updatedAtMillis WHERE content_uri IS NULL AND local_availability IN ('AVAILABLE', 'DELETE_PENDING') AND stable_id = :stableId",
    )
    /**
     * Once a row is MISSING, it no longer matches the IN list, so repeating the call does nothing.
     * REMOTE_ONLY rows, whose uris are already null, are never touched.
     */
    suspend fun markAllLocalMissing(
        stableId: String,
        updatedAtMillis: Long,
    )

    /**
     * A row must have a content uri to count here, because the caller needs a uri in order to open
     * the local file.
     */
    @Query("SELECT * FROM media_items WHERE local_availability <> 'REMOTE_ONLY' AND content_uri IS NOT NULL ORDER BY date_taken_at DESC")
    suspend fun getLocalCandidates(): List<MediaItemEntity>

    @Query("SELECT * FROM media_items WHERE local_availability = 'DELETE_PENDING'")
    suspend fun getDeletePending(): List<MediaItemEntity>

    /**
     * Counts bytes that are still on the device but already safely backed up. Example: verified
     * AVAILABLE items of 3 MB and 5 MB, plus a DELETE_PENDING item of 10 MB, give 8 MB. COALESCE
     * yields 0 on an empty table.
     */
    @Query(
        """
        SELECT COALESCE(
            SUM(
                CASE
                    WHEN local_availability = 'AVAILABLE'
                        AND backup_state = 'VERIFIED'
                        AND verified_at IS NOT NULL
                    THEN size_bytes
                    ELSE 0
                END
            ),
            0
        ) FROM media_items
        """,
    )
    fun observeSpaceSavings(): Flow<Long>

    /**
     * On an empty table every SUM is NULL, read as 0. Only verified items are counted as backed
     * up (still local) or safe.
     */
    @Query(
        """
        SELECT
            SUM(CASE WHEN backup_state = 'VERIFIED'
                AND local_availability = 'AVAILABLE' THEN 1 ELSE 0 END) AS backedUpCount,
            SUM(CASE WHEN backup_state = 'VERIFIED'
                AND verified_at IS NOT NULL THEN 1 ELSE 0 END) AS safeCount,
            SUM(CASE WHEN backup_state = 'VERIFIED'
                AND verified_at IS NOT NULL
                AND local_availability = 'AVAILABLE' THEN size_bytes ELSE 0 END) AS reclaimableBytes
        FROM media_items
        """,
    )
    /**
     * backedUpCount does not require verified_at, and safeCount ignores where the file is. For
     * example, a verified REMOTE_ONLY item with verified_at set counts toward safeCount only, and
     * not toward backedUpCount or reclaimableBytes.
     */
    fun observeBackupCounts(): Flow<BackupCounts?>

    @Query("SELECT * FROM media_items WHERE stable_id = :stableId")
    fun observeByStableId(stableId: String): Flow<MediaItemEntity?>

    /**
     * The updated_at guard skips rows touched after the scan began. The row is reset to
     * NOT_BACKED_UP with the error text recorded.
     */
    @Query(
        """
        UPDATE media_items
        SET local_availability = 'MISSING',
            backup_state = 'NOT_BACKED_UP',
            updated_at = :updatedAtMillis,
            backup_error = 'Local file missing before deletion'
        WHERE stable_id = :stableId
          AND local_availability IN ('AVAILABLE', 'DELETE_PENDING')
          AND content_uri IS NOT NULL
          AND updated_at < :scanStartedAtMillis
        """,
    )
    /**
     * Example: with the scan started at 1000, a row whose updated_at is 1200 is left alone, while
     * one at 900 is marked. This query requires a content uri, which complements
     * markAllLocalMissing, which requires none.
     */
    suspend fun markLocalMissingBeforeScan(
        stableId: String,
        scanStartedAtMillis: Long,
        updatedAtMillis: Long,
    )

    // Largest videos first, photos last.
    @Query(
        """
        SELECT * FROM media_items
        WHERE local_availability = 'DELETE_PENDING'
          AND backup_state = 'VERIFIED'
          AND verified_at IS NOT NULL
          AND sha256 IS NOT NULL
        ORDER BY CASE media_kind
            WHEN 'VIDEO' THEN 0
            WHEN 'PHOTO' THEN 3
            ELSE 1
        END, size_bytes DESC
        LIMIT :limit
        """,
    )
    /**
     * ELSE 1 puts every kind other than VIDEO and PHOTO between the two. For example, a 2 GB
     * video, a 10 MB item of another kind and a 50 MB photo come back in that order, whatever the
     * photo's size.
     */
    suspend fun getVerifiedLocalCandidates(limit: Int): List<MediaItemEntity>

    /** Verified backups by kind and by where the file is: what the space-savings card shows. */
    @Query(
        """
        SELECT media_kind AS kind, local_availability AS availability, COUNT(*) AS count, COALESCE(SUM(size_bytes), 0) AS bytes FROM media_items
        WHERE backup_state = :verified AND verified_at IS NOT NULL
        GROUP BY media_kind, local_availability
        """,
    )
    /**
     * Each (kind, availability) pair with at least one verified row gives one entry, and pairs
     * with no rows are absent rather than zero.
     */
    fun observeVerifiedSpace(verified: BackupState): Flow<List<VerifiedSpace>>

    /**
     * An empty collection matches nothing and deletes no rows.
     */
    @Query("DELETE FROM media_items WHERE stable_id IN (:stableIds)")
    suspend fun deleteByStableIds(stableIds: Collection<String>)
}
