/*
 * Implements CollectionDao over a RoomDatabase, reading and writing the folders, albums and
 * album_media tables and the media_items rows they link to. Each public method is a one-liner that
 * picks a mode and hands a private worker either to performSuspending for one-shot calls or to
 * QueryFlows.createFlow for observed queries; the worker then runs its SQL on the SQLiteConnection
 * it is given. Writes go through the adapter fields (upsert for folders and albums,
 * insert-or-replace for memberships, delete for albums) or through plain DELETE statements. The
 * folder-with-media and album-with-media reads take their parent row, collect its key in a
 * RelationMap, fill that map from media_items with one or more IN queries, and then rebuild the
 * parent from the same reset statement. Enum-like text columns are converted by the single
 * MediaTypeConverters instance this class owns.
 */
package net.lorvalor.media.data

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import flow.QueryFlows
import androidx.room.util.performSuspending
import androidx.room.util.appendPlaceholders
import java.util.Collections
import kotlinx.coroutines.flow.Flow
import map.RelationKeySet
import map.RelationMap
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow

/**
 * UNCHECKED_CAST covers the casts of List<String?> results to List<String> in
 * queryAlbumIdsForMedia and queryAlbumNamesForMedia. The query workers prepare and close their own
 * statements on the connection they receive, so no statement outlives a call.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION")
public class CollectionDao_Impl(
  private val __db: RoomDatabase,
) : CollectionDao {
  /**
   * Shared by every adapter and row reader in this class; it turns AlbumSource, MediaKind,
   * LocalAvailability and BackupState values into stored text and back, so the SQL literals such
   * as 'VERIFIED', 'AVAILABLE', 'PHOTO' and 'MEDIA_STORE' used below only match if they equal the
   * text this converter writes.
   */
  private val __mediaTypeConverters: MediaTypeConverters = MediaTypeConverters()

  /**
   * Used only by upsertAlbumMemberships. INSERT OR REPLACE means that a new row colliding with an
   * existing one on a primary or unique key deletes the old row and inserts the new one, so
   * sort_order takes the value passed in rather than keeping the stored one.
   */
  private val __insertAdapterOfAlbumMediaCrossRef: EntityInsertAdapter<AlbumMediaCrossRef> = object :
      EntityInsertAdapter<AlbumMediaCrossRef>() {
    // Placeholders 1 to 3 follow the column list order album_id, media_stable_id, sort_order; bind
    // below must keep that same order.
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `album_media` (`album_id`,`media_stable_id`,`sort_order`) VALUES (?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: AlbumMediaCrossRef) {
      // A null id binds SQL NULL instead of throwing here; whether the table accepts it is decided
      // by its schema, and the readers in this class pass album_id and media_stable_id through !!,
      // so they throw on such a row.
      if (entity.albumId == null) {
        statement.bindNull(1)
      } else {
        statement.bindText(1, entity.albumId)
      }
      if (entity.mediaStableId == null) {
        statement.bindNull(2)
      } else {
        statement.bindText(2, entity.mediaStableId)
      }
      // sortOrder is a non-null Long and is always bound as an integer; fetchAlbumMedia does not
      // read it, but the cover subquery in queryAlbumBackupAggregates orders by it, highest first.
      statement.bindLong(3, entity.sortOrder)
    }
  }

  /**
   * Used by deleteAlbum and the companion runDeleteAlbum. Only album_id is bound, so every other
   * field of the passed AlbumEntity is ignored: a stale copy with the right id still removes the
   * row, and a wrong id removes nothing.
   */
  private val __deleteAdapterOfAlbumEntity: EntityDeleteOrUpdateAdapter<AlbumEntity> = object :
      EntityDeleteOrUpdateAdapter<AlbumEntity>() {
    protected override fun createQuery(): String = "DELETE FROM `albums` WHERE `album_id` = ?"

    // Binds the single WHERE placeholder; a null albumId binds NULL, and `album_id = NULL` matches
    // no row, so nothing is deleted.
    protected override fun bind(statement: SQLiteStatement, entity: AlbumEntity) {
      if (entity.albumId == null) {
        statement.bindNull(1)
      } else {
        statement.bindText(1, entity.albumId)
      }
    }
  }

  /**
   * Folder upsert: Room's EntityUpsertAdapter runs the INSERT first and, when that fails on a
   * unique-constraint conflict, runs the UPDATE for the same entity instead. Both halves write all
   * eight columns, created_at included, so a caller that wants to keep the stored created_at must
   * pass it back in the entity.
   */
  private val __upsertAdapterOfFolderEntity: EntityUpsertAdapter<FolderEntity> = EntityUpsertAdapter<FolderEntity>(object :
      EntityInsertAdapter<FolderEntity>() {
    // Column order here sets placeholder numbers 1 to 8 used by bind; the UPDATE below lists the
    // columns in the same order.
    protected override fun createQuery(): String =
        "INSERT INTO `folders` (`folder_id`,`volume_name`,`relative_path`,`display_name`,`parent_folder_id`,`last_scanned_at`,`created_at`,`updated_at`) VALUES (?,?,?,?,?,?,?,?)"

    // Placeholder numbers must follow the column list in createQuery; swapping two bind calls of
    // the same type would silently write values into the wrong columns rather than fail.
    protected override fun bind(statement: SQLiteStatement, entity: FolderEntity) {
      if (entity.folderId == null) {
        statement.bindNull(1)
      } else {
        statement.bindText(1, entity.folderId)
      }
      if (entity.volumeName == null) {
        statement.bindNull(2)
      } else {
        statement.bindText(2, entity.volumeName)
      }
      if (entity.relativePath == null) {
        statement.bindNull(3)
      } else {
        statement.bindText(3, entity.relativePath)
      }
      if (entity.displayName == null) {
        statement.bindNull(4)
      } else {
        statement.bindText(4, entity.displayName)
      }
      // parent_folder_id may be null and is read back as null by queryFolders, whereas the four
      // text columns above are forced non-null when read, so a null bound for them writes a row
      // that the readers then reject.
      if (entity.parentFolderId == null) {
        statement.bindNull(5)
      } else {
        statement.bindText(5, entity.parentFolderId)
      }
      // The three timestamps are non-null Longs and always bind as integers; a value of 0 is
      // stored as 0, not as NULL.
      statement.bindLong(6, entity.lastScannedAt)
      statement.bindLong(7, entity.createdAt)
      statement.bindLong(8, entity.updatedAt)
    }
  }, object : EntityDeleteOrUpdateAdapter<FolderEntity>() {
    // The SET list also rewrites folder_id, but because the WHERE clause matches on the same
    // folderId (placeholder 9) the key is set to the value it already has.
    protected override fun createQuery(): String =
        "UPDATE `folders` SET `folder_id` = ?,`volume_name` = ?,`relative_path` = ?,`display_name` = ?,`parent_folder_id` = ?,`last_scanned_at` = ?,`created_at` = ?,`updated_at` = ? WHERE `folder_id` = ?"

    // Placeholders 1 to 8 repeat the INSERT binding exactly; only placeholder 9, the WHERE key, is
    // extra.
    protected override fun bind(statement: SQLiteStatement, entity: FolderEntity) {
      if (entity.folderId == null) {
        statement.bindNull(1)
      } else {
        statement.bindText(1, entity.folderId)
      }
      if (entity.volumeName == null) {
        statement.bindNull(2)
      } else {
        statement.bindText(2, entity.volumeName)
      }
      if (entity.relativePath == null) {
        statement.bindNull(3)
      } else {
        statement.bindText(3, entity.relativePath)
      }
      if (entity.displayName == null) {
        statement.bindNull(4)
      } else {
        statement.bindText(4, entity.displayName)
      }
      if (entity.parentFolderId == null) {
        statement.bindNull(5)
      } else {
        statement.bindText(5, entity.parentFolderId)
      }
      statement.bindLong(6, entity.lastScannedAt)
      statement.bindLong(7, entity.createdAt)
      statement.bindLong(8, entity.updatedAt)
      // Placeholder 9 must carry the same folderId as placeholder 1 so the update targets the row
      // with this key; binding NULL here would match no row and update nothing.
      if (entity.folderId == null) {
        statement.bindNull(9)
      } else {
        statement.bindText(9, entity.folderId)
      }
    }
  })

  /**
   * Album upsert with the same insert-then-update scheme as the folder adapter; source is stored
   * as the text returned by albumSourceToString, and both halves write created_at, so the stored
   * value is overwritten with whatever the entity carries.
   */
  private val __upsertAdapterOfAlbumEntity: EntityUpsertAdapter<AlbumEntity> = EntityUpsertAdapter<AlbumEntity>(object :
      EntityInsertAdapter<AlbumEntity>() {
    protected override fun createQuery(): String =
        "INSERT INTO `albums` (`album_id`,`display_name`,`source`,`source_key`,`relative_path`,`cover_stable_id`,`created_at`,`updated_at`) VALUES (?,?,?,?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: AlbumEntity) {
      if (entity.albumId == null) {
        statement.bindNull(1)
      } else {
        statement.bindText(1, entity.albumId)
      }
      if (entity.displayName == null) {
        statement.bindNull(2)
      } else {
        statement.bindText(2, entity.displayName)
      }
      // The converter runs on every bind; a null result binds NULL, and since queryAlbums,
      // queryAlbumsForMedia and queryAlbumWithMedia pass the source text through !!, they throw on
      // a row stored this way.
      val _tmpSource: String? = __mediaTypeConverters.albumSourceToString(entity.source)
      if (_tmpSource == null) {
        statement.bindNull(3)
      } else {
        statement.bindText(3, _tmpSource)
      }
      if (entity.sourceKey == null) {
        statement.bindNull(4)
      } else {
        statement.bindText(4, entity.sourceKey)
      }
      if (entity.relativePath == null) {
        statement.bindNull(5)
      } else {
        statement.bindText(5, entity.relativePath)
      }
      if (entity.coverStableId == null) {
        statement.bindNull(6)
      } else {
        statement.bindText(6, entity.coverStableId)
      }
      statement.bindLong(7, entity.createdAt)
      statement.bindLong(8, entity.updatedAt)
    }
  }, object : EntityDeleteOrUpdateAdapter<AlbumEntity>() {
    // Placeholder 9 in the WHERE clause repeats albumId, so the UPDATE rewrites the row whose key
    // equals the entity's own id.
    protected override fun createQuery(): String =
        "UPDATE `albums` SET `album_id` = ?,`display_name` = ?,`source` = ?,`source_key` = ?,`relative_path` = ?,`cover_stable_id` = ?,`created_at` = ?,`updated_at` = ? WHERE `album_id` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: AlbumEntity) {
      if (entity.albumId == null) {
        statement.bindNull(1)
      } else {
        statement.bindText(1, entity.albumId)
      }
      if (entity.displayName == null) {
        statement.bindNull(2)
      } else {
        statement.bindText(2, entity.displayName)
      }
      // Converted again rather than shared with the insert half, because each half binds its own
      // statement.
      val _tmpSource: String? = __mediaTypeConverters.albumSourceToString(entity.source)
      if (_tmpSource == null) {
        statement.bindNull(3)
      } else {
        statement.bindText(3, _tmpSource)
      }
      if (entity.sourceKey == null) {
        statement.bindNull(4)
      } else {
        statement.bindText(4, entity.sourceKey)
      }
      if (entity.relativePath == null) {
        statement.bindNull(5)
      } else {
        statement.bindText(5, entity.relativePath)
      }
      if (entity.coverStableId == null) {
        statement.bindNull(6)
      } else {
        statement.bindText(6, entity.coverStableId)
      }
      statement.bindLong(7, entity.createdAt)
      statement.bindLong(8, entity.updatedAt)
      if (entity.albumId == null) {
        statement.bindNull(9)
      } else {
        statement.bindText(9, entity.albumId)
      }
    }
  })

  /**
   * Write calls pass isReadOnly = false and inTransaction = true to performSuspending, so the
   * whole list is upserted in one transaction: an exception partway rolls back the rows already
   * written by this call.
   */
  public override suspend fun upsertFolders(folders: List<FolderEntity>): Unit = performSuspending(__db, false, true,
      { _connection -> runUpsertFolders(folders, _connection) })

  /**
   * The table array names only folders, the one table queryFolders reads; the flow's value is the
   * full list sorted by display name.
   */
  public override fun observeFolders(): Flow<List<FolderEntity>> = QueryFlows.createFlow(__db, false,
      arrayOf("folders"), { _connection -> queryFolders(_connection) })

  /**
   * media_items and folders are listed because queryFolderWithMedia reads folders and
   * fetchFolderMedia reads media_items; the flow carries null when no folder has this id.
   */
  public override fun observeFolderWithMedia(folderId: String): Flow<FolderWithMedia?> =
      QueryFlows.createFlow(__db, true, arrayOf("media_items", "folders"), { _connection -> queryFolderWithMedia(folderId, _connection) })

  /**
   * Removes the memberships of every album whose stored source is 'MEDIA_STORE' inside one write
   * transaction; the album rows themselves remain, each left with no members.
   */
  public override suspend fun clearMediaStoreAlbumMemberships(): Unit = performSuspending(__db, false, true,
      { _connection -> clearMediaStoreMemberships(_connection) })

  /**
   * Per-folder totals read from folders joined with media_items; both tables are named so the
   * aggregate covers changes in either.
   */
  public override fun observeFolderBackupAggregates(): Flow<List<FolderBackupAggregate>> =
      QueryFlows.createFlow(__db, false, arrayOf("folders", "media_items"), { _connection -> queryFolderBackupAggregates(_connection) })

  /**
   * Per-album totals plus a cover URI, read from albums, album_media and media_items, the three
   * tables the aggregate query touches.
   */
  public override fun observeAlbumBackupAggregates(): Flow<List<AlbumBackupAggregate>> =
      QueryFlows.createFlow(__db, false, arrayOf("album_media", "media_items", "albums"), { _connection -> queryAlbumBackupAggregates(_connection) })

  /**
   * Upserts every album in one transaction through the album upsert adapter; see that field for
   * the insert-then-update rule.
   */
  public override suspend fun upsertAlbums(albums: List<AlbumEntity>): Unit = performSuspending(__db, false, true,
      { _connection -> runUpsertAlbums(albums, _connection) })

  /**
   * Runs the INSERT OR REPLACE adapter, not the upsert scheme: a conflicting membership row is
   * deleted and written anew rather than updated in place.
   */
  public override suspend fun upsertAlbumMemberships(refs: List<AlbumMediaCrossRef>): Unit = performSuspending(__db, false, true,
      { _connection -> runUpsertAlbumMemberships(refs, _connection) })

  /**
   * Deletes only this album's album_media rows; the albums row stays, so afterwards the album
   * shows a totalCount of 0 and a null coverUri in the aggregate.
   */
  public override suspend fun clearAlbum(albumId: String): Unit = performSuspending(__db, false, true,
      { _connection -> clearAlbumMemberships(albumId, _connection) })

  /**
   * Deletes the album row by its album_id in a write transaction; this method itself removes no
   * album_media rows.
   */
  public override suspend fun deleteAlbum(album: AlbumEntity): Unit = performSuspending(__db, false, true,
      { _connection -> runDeleteAlbum(album, _connection) })

  /**
   * The albums list sorted by display name without regard to case, re-read by queryAlbums.
   */
  public override fun observeAlbums(): Flow<List<AlbumEntity>> = QueryFlows.createFlow(__db, false,
      arrayOf("albums"), { _connection -> queryAlbums(_connection) })

  /**
   * One-shot reads pass isReadOnly = true and inTransaction = false; a media item in no album
   * gives an empty list.
   */
  public override suspend fun getAlbumsForMedia(stableId: String): List<AlbumEntity> =
      performSuspending(__db, true, false,
      { _connection -> queryAlbumsForMedia(stableId, _connection) })

  /**
   * Returns every membership row, unfiltered and unordered.
   */
  public override suspend fun getAllAlbumMemberships(): List<AlbumMediaCrossRef> = performSuspending(__db,
      true, false, { _connection -> queryAllAlbumMemberships(_connection) })

  /**
   * Album display names for one media item, sorted without regard to case; empty when the item is
   * in no album.
   */
  public override suspend fun getAlbumNamesForMedia(stableId: String): List<String> = performSuspending(__db,
      true, false, { _connection -> queryAlbumNamesForMedia(stableId, _connection) })

  /**
   * Album ids for one media item in ascending id order, read from album_media alone.
   */
  public override suspend fun getAlbumIdsForMedia(stableId: String): List<String> = performSuspending(__db,
      true, false, { _connection -> queryAlbumIdsForMedia(stableId, _connection) })

  /**
   * Album plus its member media items; all three tables are named because fetchAlbumMedia joins
   * album_media with media_items and queryAlbumWithMedia reads albums; carries null when no album
   * has this id.
   */
  public override fun observeAlbumWithMedia(albumId: String): Flow<AlbumWithMedia?> =
      QueryFlows.createFlow(__db, true, arrayOf("album_media", "media_items", "albums"), { _connection -> queryAlbumWithMedia(albumId, _connection) })

  /**
   * Only reached through upsertFolders, which supplies a connection inside a write transaction;
   * the adapter receives the list as given, including an empty one.
   */
  private fun runUpsertFolders(folders: List<FolderEntity>, _connection: SQLiteConnection) {
    __upsertAdapterOfFolderEntity.upsert(_connection, folders)
  }

  /**
   * Maps each folders row to a FolderEntity, in the order the SQL sorts them.
   */
  private fun queryFolders(_connection: SQLiteConnection): List<FolderEntity> {
    // NOCASE makes the sort ignore ASCII case: "Zoo" and "apple" come out as "apple", "Zoo",
    // whereas binary order would put "Zoo" first because 'Z' sorts before 'a'.
    val _sql: String = "SELECT * FROM folders ORDER BY display_name COLLATE NOCASE ASC"
    return _connection.prepare(_sql).use { _stmt ->
      val _columnIndexOfFolderId: Int = getColumnIndexOrThrow(_stmt, "folder_id")
      val _columnIndexOfVolumeName: Int = getColumnIndexOrThrow(_stmt, "volume_name")
      val _columnIndexOfRelativePath: Int = getColumnIndexOrThrow(_stmt, "relative_path")
      val _columnIndexOfDisplayName: Int = getColumnIndexOrThrow(_stmt, "display_name")
      val _columnIndexOfParentFolderId: Int = getColumnIndexOrThrow(_stmt, "parent_folder_id")
      val _columnIndexOfLastScannedAt: Int = getColumnIndexOrThrow(_stmt, "last_scanned_at")
      val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
      val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
      // An empty folders table returns this list empty, not null.
      val _result: MutableList<FolderEntity> = mutableListOf()
      while (_stmt.step()) {
        val _item: FolderEntity
        val _tmpFolderId: String?
        if (_stmt.isNull(_columnIndexOfFolderId)) {
          _tmpFolderId = null
        } else {
          _tmpFolderId = _stmt.getText(_columnIndexOfFolderId)
        }
        val _tmpVolumeName: String?
        if (_stmt.isNull(_columnIndexOfVolumeName)) {
          _tmpVolumeName = null
        } else {
          _tmpVolumeName = _stmt.getText(_columnIndexOfVolumeName)
        }
        val _tmpRelativePath: String?
        if (_stmt.isNull(_columnIndexOfRelativePath)) {
          _tmpRelativePath = null
        } else {
          _tmpRelativePath = _stmt.getText(_columnIndexOfRelativePath)
        }
        val _tmpDisplayName: String?
        if (_stmt.isNull(_columnIndexOfDisplayName)) {
          _tmpDisplayName = null
        } else {
          _tmpDisplayName = _stmt.getText(_columnIndexOfDisplayName)
        }
        val _tmpParentFolderId: String?
        if (_stmt.isNull(_columnIndexOfParentFolderId)) {
          _tmpParentFolderId = null
        } else {
          _tmpParentFolderId = _stmt.getText(_columnIndexOfParentFolderId)
        }
        val _tmpLastScannedAt: Long
        _tmpLastScannedAt = _stmt.getLong(_columnIndexOfLastScannedAt)
        val _tmpCreatedAt: Long
        _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
        val _tmpUpdatedAt: Long
        _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
        // The !! on folder_id, volume_name, relative_path and display_name turn a NULL in any of
        // them into a NullPointerException that aborts the whole read; parent_folder_id passes
        // through as null.
        _item = FolderEntity(_tmpFolderId!!,_tmpVolumeName!!,_tmpRelativePath!!,_tmpDisplayName!!,_tmpParentFolderId,_tmpLastScannedAt,_tmpCreatedAt,_tmpUpdatedAt)
        _result.add(_item)
      }
      _result
    }
  }

  /**
   * Builds one folder plus its media items from two reads of the same statement, with
   * fetchFolderMedia run between them to fill the media list.
   */
  private fun queryFolderWithMedia(folderId: String?, _connection: SQLiteConnection):
      FolderWithMedia? {
    // LIMIT 1 leaves at most one row, so the map filled below holds at most one key.
    val _sql: String = "SELECT * FROM folders WHERE folder_id = ? LIMIT 1"
    return _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      // The public caller always passes a non-null id; the null branch binds NULL, which `=` never
      // matches, so the result would be null.
      if (folderId == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, folderId)
      }
      val _columnIndexOfFolderId: Int = getColumnIndexOrThrow(_stmt, "folder_id")
      val _columnIndexOfVolumeName: Int = getColumnIndexOrThrow(_stmt, "volume_name")
      val _columnIndexOfRelativePath: Int = getColumnIndexOrThrow(_stmt, "relative_path")
      val _columnIndexOfDisplayName: Int = getColumnIndexOrThrow(_stmt, "display_name")
      val _columnIndexOfParentFolderId: Int = getColumnIndexOrThrow(_stmt, "parent_folder_id")
      val _columnIndexOfLastScannedAt: Int = getColumnIndexOrThrow(_stmt, "last_scanned_at")
      val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
      val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
      // Maps each folder_id met in the first pass to the list that fetchFolderMedia then fills.
      val _collectionItems: RelationMap<String, ArrayList<MediaItemEntity>> =
          RelationMap<String, ArrayList<MediaItemEntity>>(0)
      // First pass collects the relation keys; the statement is then reset and read again.
      while (_stmt.step()) {
        val _tmpKey: String?
        if (_stmt.isNull(_columnIndexOfFolderId)) {
          _tmpKey = null
        } else {
          _tmpKey = _stmt.getText(_columnIndexOfFolderId)
        }
        // A null folder_id adds no key, so no media are fetched for it.
        if (_tmpKey != null) {
          // The containsKey check keeps a repeated key from replacing a list that is already in
          // the map.
          if (!_collectionItems.containsKey(_tmpKey)) {
            _collectionItems.put(_tmpKey, ArrayList<MediaItemEntity>())
          }
        }
      }
      // reset rewinds the statement to before its first row while keeping the bound folderId, so
      // the next step reads the same folder again.
      _stmt.reset()
      // Must run before the second pass so the lists are already filled when FolderWithMedia is
      // built from them.
      fetchFolderMedia(_connection, _collectionItems)
      // Holds the folder with its media, or null when the query found no row.
      val _result: FolderWithMedia?
      if (_stmt.step()) {
        val _tmpFolder: FolderEntity
        val _tmpFolderId: String?
        if (_stmt.isNull(_columnIndexOfFolderId)) {
          _tmpFolderId = null
        } else {
          _tmpFolderId = _stmt.getText(_columnIndexOfFolderId)
        }
        val _tmpVolumeName: String?
        if (_stmt.isNull(_columnIndexOfVolumeName)) {
          _tmpVolumeName = null
        } else {
          _tmpVolumeName = _stmt.getText(_columnIndexOfVolumeName)
        }
        val _tmpRelativePath: String?
        if (_stmt.isNull(_columnIndexOfRelativePath)) {
          _tmpRelativePath = null
        } else {
          _tmpRelativePath = _stmt.getText(_columnIndexOfRelativePath)
        }
        val _tmpDisplayName: String?
        if (_stmt.isNull(_columnIndexOfDisplayName)) {
          _tmpDisplayName = null
        } else {
          _tmpDisplayName = _stmt.getText(_columnIndexOfDisplayName)
        }
        val _tmpParentFolderId: String?
        if (_stmt.isNull(_columnIndexOfParentFolderId)) {
          _tmpParentFolderId = null
        } else {
          _tmpParentFolderId = _stmt.getText(_columnIndexOfParentFolderId)
        }
        val _tmpLastScannedAt: Long
        _tmpLastScannedAt = _stmt.getLong(_columnIndexOfLastScannedAt)
        val _tmpCreatedAt: Long
        _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
        val _tmpUpdatedAt: Long
        _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
        _tmpFolder =
            FolderEntity(_tmpFolderId!!,_tmpVolumeName!!,_tmpRelativePath!!,_tmpDisplayName!!,_tmpParentFolderId,_tmpLastScannedAt,_tmpCreatedAt,_tmpUpdatedAt)
        // folder_id is read again as the lookup key into _collectionItems, independently of
        // _tmpFolderId above.
        val _tmpMediaKey: String?
        if (_stmt.isNull(_columnIndexOfFolderId)) {
          _tmpMediaKey = null
        } else {
          _tmpMediaKey = _stmt.getText(_columnIndexOfFolderId)
        }
        // A non-null key takes the list fetchFolderMedia filled, which is empty when the folder
        // has no media; a null key takes a fresh empty list.
        val _tmpMediaTmp: ArrayList<MediaItemEntity>?
        _tmpMediaTmp = if (_tmpMediaKey != null) {
          _collectionItems[_tmpMediaKey]
        } else {
          ArrayList<MediaItemEntity>()
        }
        val _tmpMedia: MutableList<MediaItemEntity>
        // A key absent from the map yields null from the lookup, which is replaced here by an
        // empty list, so FolderWithMedia never receives a null list.
        if (_tmpMediaTmp != null) {
          _tmpMedia = _tmpMediaTmp
        } else {
          _tmpMedia = mutableListOf()
        }
        _result = FolderWithMedia(_tmpFolder,_tmpMedia)
      } else {
        // No row for this id: the result is null, which observeFolderWithMedia passes on.
        _result = null
      }
      _result
    }
  }

  /**
   * Fills each list in the map with the media_items rows whose folder_id equals that list's key.
   * Example: keys {f1, f2} run one query with IN (?,?), and a returned row with folder_id f2 is
   * appended to the f2 list.
   */
  private fun fetchFolderMedia(_connection: SQLiteConnection,
      `_collectionItem`: RelationMap<String, ArrayList<MediaItemEntity>>) {
    val _collectionKeys: RelationKeySet = `_collectionItem`.keySet()
    // No keys means no query is run and the map is left as it is.
    if (_collectionKeys.isEmpty()) {
      return
    }
    // Large key sets are processed in batches of 999.
    if (`_collectionItem`.size > 999) {
      // Example: 2,500 keys run three recursive calls with 999, 999 and 502 keys. 999 matches
      // SQLite's long-standing default limit on bound parameters per statement, so each IN list
      // stays within it.
      val _tmpCollection: RelationMap<String, ArrayList<MediaItemEntity>> =
          RelationMap<String, ArrayList<MediaItemEntity>>(999)
      var _tmpIndex: Int = 0
      var _mapIndex: Int = 0
      val _itemCount: Int = `_collectionItem`.size
      // Walks the map by position with keyAt and valueAt, copying each key and its list into the
      // batch map.
      while (_mapIndex < _itemCount) {
        _tmpCollection.put(`_collectionItem`.keyAt(_mapIndex),
            `_collectionItem`.valueAt(_mapIndex))
        _mapIndex++
        _tmpIndex++
        if (_tmpIndex == 999) {
          // A full batch holds exactly 999 keys, which is not above 999, so the recursive call
          // skips this branch and runs the IN query directly.
          fetchFolderMedia(_connection, _tmpCollection)
          // Clearing lets the same batch map collect the next 999 keys.
          _tmpCollection.clear()
          _tmpIndex = 0
        }
      }
      // Sends the remainder, 502 keys in the 2,500-key example; skipped when the count is an exact
      // multiple of 999, since the last full batch was already sent inside the loop.
      if (_tmpIndex > 0) {
        fetchFolderMedia(_connection, _tmpCollection)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // Columns are listed explicitly, so the row indexes read below are fixed by this order: 0 is
    // stable_id, 8 folder_id, 11 media_kind, 25 local_availability, 27 backup_state and 31
    // updated_at; inserting a column here shifts every index after it.
    _stringBuilder.append("SELECT `stable_id`,`origin_device_id`,`media_store_id`,`volume_name`,`content_uri`,`document_uri`,`display_name`,`relative_path`,`folder_id`,`mime_type`,`extension`,`media_kind`,`size_bytes`,`sha256`,`width`,`height`,`duration_ms`,`orientation_degrees`,`date_taken_at`,`date_added_at`,`date_modified_at`,`media_store_generation`,`last_seen_at`,`is_favorite`,`is_trashed`,`local_availability`,`thumbnail_cache_path`,`backup_state`,`backup_error`,`verified_at`,`created_at`,`updated_at` FROM `media_items` WHERE `folder_id` IN (")
    val _inputSize: Int = _collectionKeys.size
    // appendPlaceholders writes one '?' per key, separated by commas: three keys give '?,?,?'.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    // Prepared outside a use block, so the finally block below is what closes it on both normal
    // return and exception.
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    // Placeholders are bound from 1 in the key set's iteration order; IN ignores order, so any
    // order finds the same rows.
    for (_item: String? in _collectionKeys) {
      if (_item == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, _item)
      }
      _argIndex++
    }
    try {
      // getColumnIndex returns -1 instead of throwing; in that case the method returns early and
      // every list stays empty.
      val _columnIndexOfKey: Int = getColumnIndex(_stmt, "folder_id")
      if (_columnIndexOfKey == -1) {
        return
      }
      while (_stmt.step()) {
        val _tmpKey: String?
        if (_stmt.isNull(_columnIndexOfKey)) {
          _tmpKey = null
        } else {
          _tmpKey = _stmt.getText(_columnIndexOfKey)
        }
        // Rows are routed by folder_id; a row with a null folder_id, or with a key not in this
        // map, is skipped.
        if (_tmpKey != null) {
          // Looks up the list for this row's folder; several rows with the same folder_id all
          // append to the same list.
          val _tmpRelation: ArrayList<MediaItemEntity>? = `_collectionItem`[_tmpKey]
          if (_tmpRelation != null) {
            val _item_1: MediaItemEntity
            val _tmpStableId: String?
            if (_stmt.isNull(0)) {
              _tmpStableId = null
            } else {
              _tmpStableId = _stmt.getText(0)
            }
            val _tmpOriginDeviceId: String?
            if (_stmt.isNull(1)) {
              _tmpOriginDeviceId = null
            } else {
              _tmpOriginDeviceId = _stmt.getText(1)
            }
            val _tmpMediaStoreId: Long?
            if (_stmt.isNull(2)) {
              _tmpMediaStoreId = null
            } else {
              _tmpMediaStoreId = _stmt.getLong(2)
            }
            val _tmpVolumeName: String?
            if (_stmt.isNull(3)) {
              _tmpVolumeName = null
            } else {
              _tmpVolumeName = _stmt.getText(3)
            }
            val _tmpContentUri: String?
            if (_stmt.isNull(4)) {
              _tmpContentUri = null
            } else {
              _tmpContentUri = _stmt.getText(4)
            }
            val _tmpDocumentUri: String?
            if (_stmt.isNull(5)) {
              _tmpDocumentUri = null
            } else {
              _tmpDocumentUri = _stmt.getText(5)
            }
            val _tmpDisplayName: String?
            if (_stmt.isNull(6)) {
              _tmpDisplayName = null
            } else {
              _tmpDisplayName = _stmt.getText(6)
            }
            val _tmpRelativePath: String?
            if (_stmt.isNull(7)) {
              _tmpRelativePath = null
            } else {
              _tmpRelativePath = _stmt.getText(7)
            }
            val _tmpFolderId: String?
            if (_stmt.isNull(8)) {
              _tmpFolderId = null
            } else {
              _tmpFolderId = _stmt.getText(8)
            }
            val _tmpMimeType: String?
            if (_stmt.isNull(9)) {
              _tmpMimeType = null
            } else {
              _tmpMimeType = _stmt.getText(9)
            }
            val _tmpExtension: String?
            if (_stmt.isNull(10)) {
              _tmpExtension = null
            } else {
              _tmpExtension = _stmt.getText(10)
            }
            val _tmp: String?
            if (_stmt.isNull(11)) {
              _tmp = null
            } else {
              _tmp = _stmt.getText(11)
            }
            // The media_kind text passes through !! before stringToMediaKind, so a NULL in that
            // column throws NullPointerException and aborts the fill for the whole batch.
            val _tmpMediaKind: MediaKind?
            _tmpMediaKind = __mediaTypeConverters.stringToMediaKind(_tmp!!)
            val _tmpSizeBytes: Long
            _tmpSizeBytes = _stmt.getLong(12)
            val _tmpSha256: String?
            if (_stmt.isNull(13)) {
              _tmpSha256 = null
            } else {
              _tmpSha256 = _stmt.getText(13)
            }
            val _tmpWidth: Int?
            if (_stmt.isNull(14)) {
              _tmpWidth = null
            } else {
              // getLong is narrowed with toInt, which keeps the low 32 bits; a width above
              // Int.MAX_VALUE would wrap to a negative number.
              _tmpWidth = _stmt.getLong(14).toInt()
            }
            val _tmpHeight: Int?
            if (_stmt.isNull(15)) {
              _tmpHeight = null
            } else {
              _tmpHeight = _stmt.getLong(15).toInt()
            }
            val _tmpDurationMs: Long?
            if (_stmt.isNull(16)) {
              _tmpDurationMs = null
            } else {
              _tmpDurationMs = _stmt.getLong(16)
            }
            val _tmpOrientationDegrees: Int?
            if (_stmt.isNull(17)) {
              _tmpOrientationDegrees = null
            } else {
              _tmpOrientationDegrees = _stmt.getLong(17).toInt()
            }
            val _tmpDateTakenAt: Long?
            if (_stmt.isNull(18)) {
              _tmpDateTakenAt = null
            } else {
              _tmpDateTakenAt = _stmt.getLong(18)
            }
            val _tmpDateAddedAt: Long
            _tmpDateAddedAt = _stmt.getLong(19)
            val _tmpDateModifiedAt: Long
            _tmpDateModifiedAt = _stmt.getLong(20)
            val _tmpMediaStoreGeneration: Long?
            if (_stmt.isNull(21)) {
              _tmpMediaStoreGeneration = null
            } else {
              _tmpMediaStoreGeneration = _stmt.getLong(21)
            }
            val _tmpLastSeenAt: Long
            _tmpLastSeenAt = _stmt.getLong(22)
            val _tmpIsFavorite: Boolean
            // Booleans are stored as integers; any non-zero value, 1 or 2 alike, reads as true and
            // 0 as false. toInt runs before the comparison, so a stored 4294967296 truncates to 0
            // and reads as false.
            val _tmp_1: Int
            _tmp_1 = _stmt.getLong(23).toInt()
            _tmpIsFavorite = _tmp_1 != 0
            val _tmpIsTrashed: Boolean
            val _tmp_2: Int
            _tmp_2 = _stmt.getLong(24).toInt()
            _tmpIsTrashed = _tmp_2 != 0
            val _tmp_3: String?
            if (_stmt.isNull(25)) {
              _tmp_3 = null
            } else {
              _tmp_3 = _stmt.getText(25)
            }
            // local_availability also goes through !! before conversion, so a NULL there throws
            // just like media_kind.
            val _tmpLocalAvailability: LocalAvailability?
            _tmpLocalAvailability = __mediaTypeConverters.stringToLocalAvailability(_tmp_3!!)
            val _tmpThumbnailCachePath: String?
            if (_stmt.isNull(26)) {
              _tmpThumbnailCachePath = null
            } else {
              _tmpThumbnailCachePath = _stmt.getText(26)
            }
            val _tmp_4: String?
            if (_stmt.isNull(27)) {
              _tmp_4 = null
            } else {
              _tmp_4 = _stmt.getText(27)
            }
            // backup_state follows the same rule: a NULL column throws before stringToBackupState
            // runs.
            val _tmpBackupState: BackupState?
            _tmpBackupState = __mediaTypeConverters.stringToBackupState(_tmp_4!!)
            val _tmpBackupError: String?
            if (_stmt.isNull(28)) {
              _tmpBackupError = null
            } else {
              _tmpBackupError = _stmt.getText(28)
            }
            val _tmpVerifiedAt: Long?
            if (_stmt.isNull(29)) {
              _tmpVerifiedAt = null
            } else {
              _tmpVerifiedAt = _stmt.getLong(29)
            }
            val _tmpCreatedAt: Long
            _tmpCreatedAt = _stmt.getLong(30)
            val _tmpUpdatedAt: Long
            _tmpUpdatedAt = _stmt.getLong(31)
            // Seven fields are forced with !! (stable_id, origin_device_id, volume_name,
            // display_name, relative_path, mime_type, extension) and throw on NULL; the other
            // nullable columns pass through as null.
            _item_1 =
                MediaItemEntity(_tmpStableId!!,_tmpOriginDeviceId!!,_tmpMediaStoreId,_tmpVolumeName!!,_tmpContentUri,_tmpDocumentUri,_tmpDisplayName!!,_tmpRelativePath!!,_tmpFolderId,_tmpMimeType!!,_tmpExtension!!,_tmpMediaKind,_tmpSizeBytes,_tmpSha256,_tmpWidth,_tmpHeight,_tmpDurationMs,_tmpOrientationDegrees,_tmpDateTakenAt,_tmpDateAddedAt,_tmpDateModifiedAt,_tmpMediaStoreGeneration,_tmpLastSeenAt,_tmpIsFavorite,_tmpIsTrashed,_tmpLocalAvailability,_tmpThumbnailCachePath,_tmpBackupState,_tmpBackupError,_tmpVerifiedAt,_tmpCreatedAt,_tmpUpdatedAt)
            // Rows are appended in the order the statement returns them; the IN query has no ORDER
            // BY, so list order is not defined by this SQL.
            _tmpRelation.add(_item_1)
          }
        }
      }
    } finally {
      // Runs whether the loop ends normally, returns early on a missing key column or throws on a
      // NULL field.
      _stmt.close()
    }
  }

  /**
   * One row per folder with total, verified, uploading and error counts over its untrashed media.
   */
  private fun queryFolderBackupAggregates(_connection: SQLiteConnection):
      List<FolderBackupAggregate> {
    // The LEFT JOIN puts is_trashed = 0 in the ON clause, so a folder whose items are all trashed
    // or absent still appears; COUNT(m.stable_id) skips the NULL match and COALESCE turns the NULL
    // SUM into 0. Example: items VERIFIED, VERIFIED and ERROR plus one trashed UPLOADING give
    // total 3, verified 2, uploading 0, error 1.
    val _sql: String =
        "\n        SELECT\n            f.folder_id AS folderId,\n            f.display_name AS displayName,\n            f.relative_path AS relativePath,\n            COUNT(m.stable_id) AS totalCount,\n            COALESCE(SUM(CASE WHEN m.backup_state = 'VERIFIED' THEN 1 ELSE 0 END), 0) AS verifiedCount,\n            COALESCE(SUM(CASE WHEN m.backup_state = 'UPLOADING' THEN 1 ELSE 0 END), 0) AS uploadingCount,\n            COALESCE(SUM(CASE WHEN m.backup_state = 'ERROR' THEN 1 ELSE 0 END), 0) AS errorCount\n        FROM folders AS f\n        LEFT JOIN media_items AS m ON m.folder_id = f.folder_id AND m.is_trashed = 0\n        GROUP BY f.folder_id\n        ORDER BY f.display_name COLLATE NOCASE ASC\n        "
    // Columns are read by position 0 to 6 in SELECT-list order, not by their AS names, so the
    // aliases only need to stay in that order.
    return _connection.prepare(_sql).use { _stmt ->
      val _result: MutableList<FolderBackupAggregate> = mutableListOf()
      while (_stmt.step()) {
        val _item: FolderBackupAggregate
        val _tmpFolderId: String?
        if (_stmt.isNull(0)) {
          _tmpFolderId = null
        } else {
          _tmpFolderId = _stmt.getText(0)
        }
        val _tmpDisplayName: String?
        if (_stmt.isNull(1)) {
          _tmpDisplayName = null
        } else {
          _tmpDisplayName = _stmt.getText(1)
        }
        val _tmpRelativePath: String?
        if (_stmt.isNull(2)) {
          _tmpRelativePath = null
        } else {
          _tmpRelativePath = _stmt.getText(2)
        }
        // COUNT and the COALESCE-wrapped sums are never NULL, so the counts are read as plain
        // Longs; an empty folder reads 0 for all four.
        val _tmpTotalCount: Long
        _tmpTotalCount = _stmt.getLong(3)
        val _tmpVerifiedCount: Long
        _tmpVerifiedCount = _stmt.getLong(4)
        val _tmpUploadingCount: Long
        _tmpUploadingCount = _stmt.getLong(5)
        val _tmpErrorCount: Long
        _tmpErrorCount = _stmt.getLong(6)
        // folder_id, display_name and relative_path must be non-null in every folders row, or the
        // whole read throws.
        _item =
            FolderBackupAggregate(_tmpFolderId!!,_tmpDisplayName!!,_tmpRelativePath!!,_tmpTotalCount,_tmpVerifiedCount,_tmpUploadingCount,_tmpErrorCount)
        _result.add(_item)
      }
      _result
    }
  }

  /**
   * One row per album with a chosen cover URI and the same four counts as the folder aggregate.
   */
  private fun queryAlbumBackupAggregates(_connection: SQLiteConnection):
      List<AlbumBackupAggregate> {
    // The cover subquery picks, among the album's untrashed PHOTO or VIDEO members, those with a
    // thumbnail path or with AVAILABLE status and some URI, takes the highest sort_order then
    // newest date_added_at, and returns content_uri if AVAILABLE, else document_uri if AVAILABLE,
    // else thumbnail_cache_path. Example: an AVAILABLE item with no content_uri, document_uri "d"
    // and thumbnail "t" yields "d"; the same item not AVAILABLE yields "t".
    val _sql: String =
        "\n        SELECT\n            a.album_id AS albumId,\n            a.display_name AS displayName,\n            (\n                SELECT COALESCE(\n                    CASE\n                        WHEN cover.local_availability = 'AVAILABLE' THEN cover.content_uri\n                        ELSE NULL\n                    END,\n                    CASE\n                        WHEN cover.local_availability = 'AVAILABLE' THEN cover.document_uri\n                        ELSE NULL\n                    END,\n                    cover.thumbnail_cache_path\n                )\n                FROM album_media AS cover_ref\n                INNER JOIN media_items AS cover\n                    ON cover.stable_id = cover_ref.media_stable_id\n                WHERE cover_ref.album_id = a.album_id\n                    AND cover.is_trashed = 0\n                    AND cover.media_kind IN ('PHOTO', 'VIDEO')\n                    AND (\n                        cover.thumbnail_cache_path IS NOT NULL\n                        OR (\n                            cover.local_availability = 'AVAILABLE'\n                            AND (cover.content_uri IS NOT NULL OR cover.document_uri IS NOT NULL)\n                        )\n                    )\n                ORDER BY cover_ref.sort_order DESC, cover.date_added_at DESC\n                LIMIT 1\n            ) AS coverUri,\n            COUNT(m.stable_id) AS totalCount,\n            COALESCE(SUM(CASE WHEN m.backup_state = 'VERIFIED' THEN 1 ELSE 0 END), 0) AS verifiedCount,\n            COALESCE(SUM(CASE WHEN m.backup_state = 'UPLOADING' THEN 1 ELSE 0 END), 0) AS uploadingCount,\n            COALESCE(SUM(CASE WHEN m.backup_state = 'ERROR' THEN 1 ELSE 0 END), 0) AS errorCount\n        FROM albums AS a\n        LEFT JOIN album_media AS am ON am.album_id = a.album_id\n        LEFT JOIN media_items AS m ON m.stable_id = am.media_stable_id AND m.is_trashed = 0\n        GROUP BY a.album_id\n        ORDER BY a.display_name COLLATE NOCASE ASC\n        "
    // The counts come from two LEFT JOINs: a membership pointing at a trashed or missing item
    // yields a NULL m row, so COUNT(m.stable_id) leaves it out while the album itself still
    // appears.
    return _connection.prepare(_sql).use { _stmt ->
      val _result: MutableList<AlbumBackupAggregate> = mutableListOf()
      while (_stmt.step()) {
        val _item: AlbumBackupAggregate
        val _tmpAlbumId: String?
        if (_stmt.isNull(0)) {
          _tmpAlbumId = null
        } else {
          _tmpAlbumId = _stmt.getText(0)
        }
        val _tmpDisplayName: String?
        if (_stmt.isNull(1)) {
          _tmpDisplayName = null
        } else {
          _tmpDisplayName = _stmt.getText(1)
        }
        // coverUri stays null when no member qualifies as a cover, including an album with no
        // members at all.
        val _tmpCoverUri: String?
        if (_stmt.isNull(2)) {
          _tmpCoverUri = null
        } else {
          _tmpCoverUri = _stmt.getText(2)
        }
        val _tmpTotalCount: Long
        _tmpTotalCount = _stmt.getLong(3)
        val _tmpVerifiedCount: Long
        _tmpVerifiedCount = _stmt.getLong(4)
        val _tmpUploadingCount: Long
        _tmpUploadingCount = _stmt.getLong(5)
        val _tmpErrorCount: Long
        _tmpErrorCount = _stmt.getLong(6)
        // album_id and display_name are forced non-null; coverUri is the one nullable field.
        _item =
            AlbumBackupAggregate(_tmpAlbumId!!,_tmpDisplayName!!,_tmpCoverUri,_tmpTotalCount,_tmpVerifiedCount,_tmpUploadingCount,_tmpErrorCount)
        _result.add(_item)
      }
      _result
    }
  }

  /**
   * Only reached through upsertAlbums, so the whole list shares one write transaction.
   */
  private fun runUpsertAlbums(albums: List<AlbumEntity>, _connection: SQLiteConnection) {
    __upsertAdapterOfAlbumEntity.upsert(_connection, albums)
  }

  /**
   * Maps each albums row to an AlbumEntity, sorted by display name without regard to case.
   */
  private fun queryAlbums(_connection: SQLiteConnection): List<AlbumEntity> {
    // Same NOCASE ordering as queryFolders: "apple" sorts before "Zoo".
    val _sql: String = "SELECT * FROM albums ORDER BY display_name COLLATE NOCASE ASC"
    return _connection.prepare(_sql).use { _stmt ->
      val _columnIndexOfAlbumId: Int = getColumnIndexOrThrow(_stmt, "album_id")
      val _columnIndexOfDisplayName: Int = getColumnIndexOrThrow(_stmt, "display_name")
      val _columnIndexOfSource: Int = getColumnIndexOrThrow(_stmt, "source")
      val _columnIndexOfSourceKey: Int = getColumnIndexOrThrow(_stmt, "source_key")
      val _columnIndexOfRelativePath: Int = getColumnIndexOrThrow(_stmt, "relative_path")
      val _columnIndexOfCoverStableId: Int = getColumnIndexOrThrow(_stmt, "cover_stable_id")
      val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
      val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
      val _result: MutableList<AlbumEntity> = mutableListOf()
      while (_stmt.step()) {
        val _item: AlbumEntity
        val _tmpAlbumId: String?
        if (_stmt.isNull(_columnIndexOfAlbumId)) {
          _tmpAlbumId = null
        } else {
          _tmpAlbumId = _stmt.getText(_columnIndexOfAlbumId)
        }
        val _tmpDisplayName: String?
        if (_stmt.isNull(_columnIndexOfDisplayName)) {
          _tmpDisplayName = null
        } else {
          _tmpDisplayName = _stmt.getText(_columnIndexOfDisplayName)
        }
        val _tmp: String?
        if (_stmt.isNull(_columnIndexOfSource)) {
          _tmp = null
        } else {
          _tmp = _stmt.getText(_columnIndexOfSource)
        }
        // The source text goes through !! and stringToAlbumSource; a NULL source throws and aborts
        // the whole list.
        val _tmpSource: AlbumSource?
        _tmpSource = __mediaTypeConverters.stringToAlbumSource(_tmp!!)
        val _tmpSourceKey: String?
        if (_stmt.isNull(_columnIndexOfSourceKey)) {
          _tmpSourceKey = null
        } else {
          _tmpSourceKey = _stmt.getText(_columnIndexOfSourceKey)
        }
        val _tmpRelativePath: String?
        if (_stmt.isNull(_columnIndexOfRelativePath)) {
          _tmpRelativePath = null
        } else {
          _tmpRelativePath = _stmt.getText(_columnIndexOfRelativePath)
        }
        val _tmpCoverStableId: String?
        if (_stmt.isNull(_columnIndexOfCoverStableId)) {
          _tmpCoverStableId = null
        } else {
          _tmpCoverStableId = _stmt.getText(_columnIndexOfCoverStableId)
        }
        val _tmpCreatedAt: Long
        _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
        val _tmpUpdatedAt: Long
        _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
        // source_key is forced non-null here while relative_path and cover_stable_id may be null.
        _item =
            AlbumEntity(_tmpAlbumId!!,_tmpDisplayName!!,_tmpSource,_tmpSourceKey!!,_tmpRelativePath,_tmpCoverStableId,_tmpCreatedAt,_tmpUpdatedAt)
        _result.add(_item)
      }
      _result
    }
  }

  /**
   * Only reached through upsertAlbumMemberships inside a write transaction; each ref runs the
   * INSERT OR REPLACE statement.
   */
  private fun runUpsertAlbumMemberships(refs: List<AlbumMediaCrossRef>,
      _connection: SQLiteConnection) {
    __insertAdapterOfAlbumMediaCrossRef.insert(_connection, refs)
  }

  /**
   * Deletes every album_media row for this album id and nothing else; the albums row is untouched.
   */
  private fun clearAlbumMemberships(albumId: String?, _connection: SQLiteConnection) {
    val _sql: String = "DELETE FROM album_media WHERE album_id = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      if (albumId == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, albumId)
      }
      // A single step runs the DELETE; zero matching rows is not an error, so clearing an already
      // empty album is a no-op.
      _stmt.step()
    }
  }

  /**
   * handle runs the delete adapter for this one entity; an id with no row deletes nothing and does
   * not throw.
   */
  private fun runDeleteAlbum(album: AlbumEntity, _connection: SQLiteConnection) {
    __deleteAdapterOfAlbumEntity.handle(_connection, album)
  }

  /**
   * Bulk version of clearAlbumMemberships across every album whose source is 'MEDIA_STORE'.
   */
  private fun clearMediaStoreMemberships(_connection: SQLiteConnection) {
    // The subquery matches albums by stored source text, so 'MEDIA_STORE' must equal what
    // albumSourceToString writes for that source; other albums keep their memberships.
    val _sql: String =
        "\n        DELETE FROM album_media\n        WHERE album_id IN (SELECT album_id FROM albums WHERE source = 'MEDIA_STORE')\n        "
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  /**
   * Albums that list this media item in album_media, with the same name-based column reads and
   * null rules as queryAlbums.
   */
  private fun queryAlbumsForMedia(stableId: String?, _connection: SQLiteConnection): List<AlbumEntity>
      {
    // a.* keeps only album columns in the result, so getColumnIndexOrThrow finds each name once
    // even though album_media is joined.
    val _sql: String =
        "\n        SELECT a.* FROM albums AS a\n        INNER JOIN album_media AS am ON am.album_id = a.album_id\n        WHERE am.media_stable_id = ?\n        ORDER BY a.display_name COLLATE NOCASE ASC\n        "
    return _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      if (stableId == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, stableId)
      }
      // Indexes are found by name because a.* expands to whatever column order the albums table
      // has.
      val _columnIndexOfAlbumId: Int = getColumnIndexOrThrow(_stmt, "album_id")
      val _columnIndexOfDisplayName: Int = getColumnIndexOrThrow(_stmt, "display_name")
      val _columnIndexOfSource: Int = getColumnIndexOrThrow(_stmt, "source")
      val _columnIndexOfSourceKey: Int = getColumnIndexOrThrow(_stmt, "source_key")
      val _columnIndexOfRelativePath: Int = getColumnIndexOrThrow(_stmt, "relative_path")
      val _columnIndexOfCoverStableId: Int = getColumnIndexOrThrow(_stmt, "cover_stable_id")
      val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
      val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
      val _result: MutableList<AlbumEntity> = mutableListOf()
      while (_stmt.step()) {
        val _item: AlbumEntity
        val _tmpAlbumId: String?
        if (_stmt.isNull(_columnIndexOfAlbumId)) {
          _tmpAlbumId = null
        } else {
          _tmpAlbumId = _stmt.getText(_columnIndexOfAlbumId)
        }
        val _tmpDisplayName: String?
        if (_stmt.isNull(_columnIndexOfDisplayName)) {
          _tmpDisplayName = null
        } else {
          _tmpDisplayName = _stmt.getText(_columnIndexOfDisplayName)
        }
        val _tmp: String?
        if (_stmt.isNull(_columnIndexOfSource)) {
          _tmp = null
        } else {
          _tmp = _stmt.getText(_columnIndexOfSource)
        }
        // A NULL source throws here as in queryAlbums.
        val _tmpSource: AlbumSource?
        _tmpSource = __mediaTypeConverters.stringToAlbumSource(_tmp!!)
        val _tmpSourceKey: String?
        if (_stmt.isNull(_columnIndexOfSourceKey)) {
          _tmpSourceKey = null
        } else {
          _tmpSourceKey = _stmt.getText(_columnIndexOfSourceKey)
        }
        val _tmpRelativePath: String?
        if (_stmt.isNull(_columnIndexOfRelativePath)) {
          _tmpRelativePath = null
        } else {
          _tmpRelativePath = _stmt.getText(_columnIndexOfRelativePath)
        }
        val _tmpCoverStableId: String?
        if (_stmt.isNull(_columnIndexOfCoverStableId)) {
          _tmpCoverStableId = null
        } else {
          _tmpCoverStableId = _stmt.getText(_columnIndexOfCoverStableId)
        }
        val _tmpCreatedAt: Long
        _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
        val _tmpUpdatedAt: Long
        _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
        // An album is returned once per matching membership row; ordering is by display name
        // without regard to case.
        _item =
            AlbumEntity(_tmpAlbumId!!,_tmpDisplayName!!,_tmpSource,_tmpSourceKey!!,_tmpRelativePath,_tmpCoverStableId,_tmpCreatedAt,_tmpUpdatedAt)
        _result.add(_item)
      }
      _result
    }
  }

  /**
   * Reads album_media alone, so it returns the ids recorded for this item whether or not an albums
   * row exists for each.
   */
  private fun queryAlbumIdsForMedia(stableId: String?, _connection: SQLiteConnection):
      List<String> {
    // Ascending album_id uses binary order, so "B1" sorts before "a1".
    val _sql: String =
        "SELECT album_id FROM album_media WHERE media_stable_id = ? ORDER BY album_id ASC"
    return _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      if (stableId == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, stableId)
      }
      // Each row's single column is read by position 0; an item in no album leaves the list empty.
      val _result: MutableList<String?> = mutableListOf()
      while (_stmt.step()) {
        val _item: String?
        if (_stmt.isNull(0)) {
          _item = null
        } else {
          _item = _stmt.getText(0)
        }
        _result.add(_item)
      }
      _result as List<String>
    }
  }

  /**
   * Joined with albums, so memberships whose album row is missing are left out, unlike
   * queryAlbumIdsForMedia.
   */
  private fun queryAlbumNamesForMedia(stableId: String?, _connection: SQLiteConnection):
      List<String> {
    // Sorted by display name without regard to case, matching queryAlbumsForMedia, so the two
    // return albums in the same order.
    val _sql: String =
        "\n        SELECT a.display_name FROM albums AS a\n        INNER JOIN album_media AS am ON am.album_id = a.album_id\n        WHERE am.media_stable_id = ?\n        ORDER BY a.display_name COLLATE NOCASE ASC\n        "
    return _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      if (stableId == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, stableId)
      }
      // Reads position 0, the display_name column; the result holds names only, without ids.
      val _result: MutableList<String?> = mutableListOf()
      while (_stmt.step()) {
        val _item: String?
        if (_stmt.isNull(0)) {
          _item = null
        } else {
          _item = _stmt.getText(0)
        }
        _result.add(_item)
      }
      _result as List<String>
    }
  }

  /**
   * Returns every membership row with no filter or ORDER BY, so its size grows with the whole
   * table.
   */
  private fun queryAllAlbumMemberships(_connection: SQLiteConnection): List<AlbumMediaCrossRef> {
    // SELECT * is read by column name, so the table's column order does not matter.
    val _sql: String = "SELECT * FROM album_media"
    return _connection.prepare(_sql).use { _stmt ->
      val _columnIndexOfAlbumId: Int = getColumnIndexOrThrow(_stmt, "album_id")
      val _columnIndexOfMediaStableId: Int = getColumnIndexOrThrow(_stmt, "media_stable_id")
      val _columnIndexOfSortOrder: Int = getColumnIndexOrThrow(_stmt, "sort_order")
      val _result: MutableList<AlbumMediaCrossRef> = mutableListOf()
      while (_stmt.step()) {
        val _item: AlbumMediaCrossRef
        val _tmpAlbumId: String?
        if (_stmt.isNull(_columnIndexOfAlbumId)) {
          _tmpAlbumId = null
        } else {
          _tmpAlbumId = _stmt.getText(_columnIndexOfAlbumId)
        }
        val _tmpMediaStableId: String?
        if (_stmt.isNull(_columnIndexOfMediaStableId)) {
          _tmpMediaStableId = null
        } else {
          _tmpMediaStableId = _stmt.getText(_columnIndexOfMediaStableId)
        }
        val _tmpSortOrder: Long
        _tmpSortOrder = _stmt.getLong(_columnIndexOfSortOrder)
        // album_id and media_stable_id are forced non-null and throw on NULL; sort_order is a
        // plain Long.
        _item = AlbumMediaCrossRef(_tmpAlbumId!!,_tmpMediaStableId!!,_tmpSortOrder)
        _result.add(_item)
      }
      _result
    }
  }

  /**
   * Same two-pass scheme as queryFolderWithMedia, keyed by album_id, with fetchAlbumMedia filling
   * the media list between the passes.
   */
  private fun queryAlbumWithMedia(albumId: String?, _connection: SQLiteConnection): AlbumWithMedia? {
    // LIMIT 1 leaves at most one album row and so at most one key in the map below.
    val _sql: String = "SELECT * FROM albums WHERE album_id = ? LIMIT 1"
    return _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      if (albumId == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, albumId)
      }
      val _columnIndexOfAlbumId: Int = getColumnIndexOrThrow(_stmt, "album_id")
      val _columnIndexOfDisplayName: Int = getColumnIndexOrThrow(_stmt, "display_name")
      val _columnIndexOfSource: Int = getColumnIndexOrThrow(_stmt, "source")
      val _columnIndexOfSourceKey: Int = getColumnIndexOrThrow(_stmt, "source_key")
      val _columnIndexOfRelativePath: Int = getColumnIndexOrThrow(_stmt, "relative_path")
      val _columnIndexOfCoverStableId: Int = getColumnIndexOrThrow(_stmt, "cover_stable_id")
      val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
      val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
      // Maps each album_id met in the first pass to the list that fetchAlbumMedia fills.
      val _collectionItems: RelationMap<String, ArrayList<MediaItemEntity>> =
          RelationMap<String, ArrayList<MediaItemEntity>>(0)
      // First pass collects the relation keys; the statement is then reset and read again.
      while (_stmt.step()) {
        val _tmpKey: String?
        if (_stmt.isNull(_columnIndexOfAlbumId)) {
          _tmpKey = null
        } else {
          _tmpKey = _stmt.getText(_columnIndexOfAlbumId)
        }
        // A null album_id adds no key, so no media are fetched for it.
        if (_tmpKey != null) {
          if (!_collectionItems.containsKey(_tmpKey)) {
            _collectionItems.put(_tmpKey, ArrayList<MediaItemEntity>())
          }
        }
      }
      // reset keeps the bound albumId, so the following step reads the same album row again.
      _stmt.reset()
      // Must run before the second pass so the media list is filled when AlbumWithMedia is built.
      fetchAlbumMedia(_connection, _collectionItems)
      // Holds the album with its media, or null when no album has this id.
      val _result: AlbumWithMedia?
      if (_stmt.step()) {
        val _tmpAlbum: AlbumEntity
        val _tmpAlbumId: String?
        if (_stmt.isNull(_columnIndexOfAlbumId)) {
          _tmpAlbumId = null
        } else {
          _tmpAlbumId = _stmt.getText(_columnIndexOfAlbumId)
        }
        val _tmpDisplayName: String?
        if (_stmt.isNull(_columnIndexOfDisplayName)) {
          _tmpDisplayName = null
        } else {
          _tmpDisplayName = _stmt.getText(_columnIndexOfDisplayName)
        }
        val _tmp: String?
        if (_stmt.isNull(_columnIndexOfSource)) {
          _tmp = null
        } else {
          _tmp = _stmt.getText(_columnIndexOfSource)
        }
        val _tmpSource: AlbumSource?
        _tmpSource = __mediaTypeConverters.stringToAlbumSource(_tmp!!)
        val _tmpSourceKey: String?
        if (_stmt.isNull(_columnIndexOfSourceKey)) {
          _tmpSourceKey = null
        } else {
          _tmpSourceKey = _stmt.getText(_columnIndexOfSourceKey)
        }
        val _tmpRelativePath: String?
        if (_stmt.isNull(_columnIndexOfRelativePath)) {
          _tmpRelativePath = null
        } else {
          _tmpRelativePath = _stmt.getText(_columnIndexOfRelativePath)
        }
        val _tmpCoverStableId: String?
        if (_stmt.isNull(_columnIndexOfCoverStableId)) {
          _tmpCoverStableId = null
        } else {
          _tmpCoverStableId = _stmt.getText(_columnIndexOfCoverStableId)
        }
        val _tmpCreatedAt: Long
        _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
        val _tmpUpdatedAt: Long
        _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
        _tmpAlbum =
            AlbumEntity(_tmpAlbumId!!,_tmpDisplayName!!,_tmpSource,_tmpSourceKey!!,_tmpRelativePath,_tmpCoverStableId,_tmpCreatedAt,_tmpUpdatedAt)
        // album_id is read again as the key into _collectionItems.
        val _tmpMediaKey: String?
        if (_stmt.isNull(_columnIndexOfAlbumId)) {
          _tmpMediaKey = null
        } else {
          _tmpMediaKey = _stmt.getText(_columnIndexOfAlbumId)
        }
        // A non-null key takes the filled list, empty when the album has no members; a null key
        // takes a fresh empty list.
        val _tmpMediaTmp: ArrayList<MediaItemEntity>?
        _tmpMediaTmp = if (_tmpMediaKey != null) {
          _collectionItems[_tmpMediaKey]
        } else {
          ArrayList<MediaItemEntity>()
        }
        val _tmpMedia: MutableList<MediaItemEntity>
        // A missing map entry gives null here, replaced by an empty list so AlbumWithMedia never
        // holds a null list.
        if (_tmpMediaTmp != null) {
          _tmpMedia = _tmpMediaTmp
        } else {
          _tmpMedia = mutableListOf()
        }
        _result = AlbumWithMedia(_tmpAlbum,_tmpMedia)
      } else {
        // No row for this id gives null, passed on by observeAlbumWithMedia.
        _result = null
      }
      _result
    }
  }

  /**
   * Fills each list with the media_items rows linked through album_media to that list's album. An
   * item in two requested albums comes back once per album and is appended to both lists.
   */
  private fun fetchAlbumMedia(_connection: SQLiteConnection,
      `_collectionItem`: RelationMap<String, ArrayList<MediaItemEntity>>) {
    val _collectionKeys: RelationKeySet = `_collectionItem`.keySet()
    // No keys means no query and the map is left unchanged.
    if (_collectionKeys.isEmpty()) {
      return
    }
    // Large key sets are processed in batches of 999.
    if (`_collectionItem`.size > 999) {
      // Same batching as fetchFolderMedia: 2,500 keys become recursive calls with 999, 999 and 502
      // keys.
      val _tmpCollection: RelationMap<String, ArrayList<MediaItemEntity>> =
          RelationMap<String, ArrayList<MediaItemEntity>>(999)
      var _tmpIndex: Int = 0
      var _mapIndex: Int = 0
      val _itemCount: Int = `_collectionItem`.size
      while (_mapIndex < _itemCount) {
        _tmpCollection.put(`_collectionItem`.keyAt(_mapIndex),
            `_collectionItem`.valueAt(_mapIndex))
        _mapIndex++
        _tmpIndex++
        if (_tmpIndex == 999) {
          // A batch of exactly 999 keys does not take this branch again, so the recursion is one
          // level deep.
          fetchAlbumMedia(_connection, _tmpCollection)
          _tmpCollection.clear()
          _tmpIndex = 0
        }
      }
      // Sends the remainder; skipped when the key count is an exact multiple of 999.
      if (_tmpIndex > 0) {
        fetchAlbumMedia(_connection, _tmpCollection)
      }
      return
    }
    // Builds the IN query with one placeholder per key, as in fetchFolderMedia.
    val _stringBuilder: StringBuilder = StringBuilder()
    // The 32 media columns keep indexes 0 to 31, the same as in fetchFolderMedia, and
    // _junction.album_id is appended as index 32, the key used to route each row to its album's
    // list.
    _stringBuilder.append("SELECT `media_items`.`stable_id` AS `stable_id`,`media_items`.`origin_device_id` AS `origin_device_id`,`media_items`.`media_store_id` AS `media_store_id`,`media_items`.`volume_name` AS `volume_name`,`media_items`.`content_uri` AS `content_uri`,`media_items`.`document_uri` AS `document_uri`,`media_items`.`display_name` AS `display_name`,`media_items`.`relative_path` AS `relative_path`,`media_items`.`folder_id` AS `folder_id`,`media_items`.`mime_type` AS `mime_type`,`media_items`.`extension` AS `extension`,`media_items`.`media_kind` AS `media_kind`,`media_items`.`size_bytes` AS `size_bytes`,`media_items`.`sha256` AS `sha256`,`media_items`.`width` AS `width`,`media_items`.`height` AS `height`,`media_items`.`duration_ms` AS `duration_ms`,`media_items`.`orientation_degrees` AS `orientation_degrees`,`media_items`.`date_taken_at` AS `date_taken_at`,`media_items`.`date_added_at` AS `date_added_at`,`media_items`.`date_modified_at` AS `date_modified_at`,`media_items`.`media_store_generation` AS `media_store_generation`,`media_items`.`last_seen_at` AS `last_seen_at`,`media_items`.`is_favorite` AS `is_favorite`,`media_items`.`is_trashed` AS `is_trashed`,`media_items`.`local_availability` AS `local_availability`,`media_items`.`thumbnail_cache_path` AS `thumbnail_cache_path`,`media_items`.`backup_state` AS `backup_state`,`media_items`.`backup_error` AS `backup_error`,`media_items`.`verified_at` AS `verified_at`,`media_items`.`created_at` AS `created_at`,`media_items`.`updated_at` AS `updated_at`,_junction.`album_id` FROM `album_media` AS _junction INNER JOIN `media_items` ON (_junction.`media_stable_id` = `media_items`.`stable_id`) WHERE _junction.`album_id` IN (")
    val _inputSize: Int = _collectionKeys.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    // Closed by the finally block below on every exit from the read loop.
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String? in _collectionKeys) {
      if (_item == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, _item)
      }
      _argIndex++
    }
    try {
      // Fixed at 32 rather than looked up by name: it is the column after the 32 media columns in
      // the SELECT above, so adding a media column there must move this index too.
      val _columnIndexOfKey: Int = 32
      while (_stmt.step()) {
        val _tmpKey: String?
        if (_stmt.isNull(_columnIndexOfKey)) {
          _tmpKey = null
        } else {
          _tmpKey = _stmt.getText(_columnIndexOfKey)
        }
        // Rows with a null album_id, or with an album_id not in this map, are skipped.
        if (_tmpKey != null) {
          // Several memberships of the same album all append to this one list.
          val _tmpRelation: ArrayList<MediaItemEntity>? = `_collectionItem`[_tmpKey]
          if (_tmpRelation != null) {
            val _item_1: MediaItemEntity
            val _tmpStableId: String?
            if (_stmt.isNull(0)) {
              _tmpStableId = null
            } else {
              _tmpStableId = _stmt.getText(0)
            }
            val _tmpOriginDeviceId: String?
            if (_stmt.isNull(1)) {
              _tmpOriginDeviceId = null
            } else {
              _tmpOriginDeviceId = _stmt.getText(1)
            }
            val _tmpMediaStoreId: Long?
            if (_stmt.isNull(2)) {
              _tmpMediaStoreId = null
            } else {
              _tmpMediaStoreId = _stmt.getLong(2)
            }
            val _tmpVolumeName: String?
            if (_stmt.isNull(3)) {
              _tmpVolumeName = null
            } else {
              _tmpVolumeName = _stmt.getText(3)
            }
            val _tmpContentUri: String?
            if (_stmt.isNull(4)) {
              _tmpContentUri = null
            } else {
              _tmpContentUri = _stmt.getText(4)
            }
            val _tmpDocumentUri: String?
            if (_stmt.isNull(5)) {
              _tmpDocumentUri = null
            } else {
              _tmpDocumentUri = _stmt.getText(5)
            }
            val _tmpDisplayName: String?
            if (_stmt.isNull(6)) {
              _tmpDisplayName = null
            } else {
              _tmpDisplayName = _stmt.getText(6)
            }
            val _tmpRelativePath: String?
            if (_stmt.isNull(7)) {
              _tmpRelativePath = null
            } else {
              _tmpRelativePath = _stmt.getText(7)
            }
            val _tmpFolderId: String?
            if (_stmt.isNull(8)) {
              _tmpFolderId = null
            } else {
              _tmpFolderId = _stmt.getText(8)
            }
            val _tmpMimeType: String?
            if (_stmt.isNull(9)) {
              _tmpMimeType = null
            } else {
              _tmpMimeType = _stmt.getText(9)
            }
            val _tmpExtension: String?
            if (_stmt.isNull(10)) {
              _tmpExtension = null
            } else {
              _tmpExtension = _stmt.getText(10)
            }
            val _tmp: String?
            if (_stmt.isNull(11)) {
              _tmp = null
            } else {
              _tmp = _stmt.getText(11)
            }
            // media_kind, local_availability and backup_state go through !! before conversion here
            // too, so a NULL in any of them aborts the fill.
            val _tmpMediaKind: MediaKind?
            _tmpMediaKind = __mediaTypeConverters.stringToMediaKind(_tmp!!)
            val _tmpSizeBytes: Long
            _tmpSizeBytes = _stmt.getLong(12)
            val _tmpSha256: String?
            if (_stmt.isNull(13)) {
              _tmpSha256 = null
            } else {
              _tmpSha256 = _stmt.getText(13)
            }
            val _tmpWidth: Int?
            if (_stmt.isNull(14)) {
              _tmpWidth = null
            } else {
              _tmpWidth = _stmt.getLong(14).toInt()
            }
            val _tmpHeight: Int?
            if (_stmt.isNull(15)) {
              _tmpHeight = null
            } else {
              _tmpHeight = _stmt.getLong(15).toInt()
            }
            val _tmpDurationMs: Long?
            if (_stmt.isNull(16)) {
              _tmpDurationMs = null
            } else {
              _tmpDurationMs = _stmt.getLong(16)
            }
            val _tmpOrientationDegrees: Int?
            if (_stmt.isNull(17)) {
              _tmpOrientationDegrees = null
            } else {
              _tmpOrientationDegrees = _stmt.getLong(17).toInt()
            }
            val _tmpDateTakenAt: Long?
            if (_stmt.isNull(18)) {
              _tmpDateTakenAt = null
            } else {
              _tmpDateTakenAt = _stmt.getLong(18)
            }
            val _tmpDateAddedAt: Long
            _tmpDateAddedAt = _stmt.getLong(19)
            val _tmpDateModifiedAt: Long
            _tmpDateModifiedAt = _stmt.getLong(20)
            val _tmpMediaStoreGeneration: Long?
            if (_stmt.isNull(21)) {
              _tmpMediaStoreGeneration = null
            } else {
              _tmpMediaStoreGeneration = _stmt.getLong(21)
            }
            val _tmpLastSeenAt: Long
            _tmpLastSeenAt = _stmt.getLong(22)
            // Same integer-to-boolean rule as in fetchFolderMedia: non-zero after toInt reads as
            // true.
            val _tmpIsFavorite: Boolean
            val _tmp_1: Int
            _tmp_1 = _stmt.getLong(23).toInt()
            _tmpIsFavorite = _tmp_1 != 0
            val _tmpIsTrashed: Boolean
            val _tmp_2: Int
            _tmp_2 = _stmt.getLong(24).toInt()
            _tmpIsTrashed = _tmp_2 != 0
            val _tmp_3: String?
            if (_stmt.isNull(25)) {
              _tmp_3 = null
            } else {
              _tmp_3 = _stmt.getText(25)
            }
            val _tmpLocalAvailability: LocalAvailability?
            _tmpLocalAvailability = __mediaTypeConverters.stringToLocalAvailability(_tmp_3!!)
            val _tmpThumbnailCachePath: String?
            if (_stmt.isNull(26)) {
              _tmpThumbnailCachePath = null
            } else {
              _tmpThumbnailCachePath = _stmt.getText(26)
            }
            val _tmp_4: String?
            if (_stmt.isNull(27)) {
              _tmp_4 = null
            } else {
              _tmp_4 = _stmt.getText(27)
            }
            val _tmpBackupState: BackupState?
            _tmpBackupState = __mediaTypeConverters.stringToBackupState(_tmp_4!!)
            val _tmpBackupError: String?
            if (_stmt.isNull(28)) {
              _tmpBackupError = null
            } else {
              _tmpBackupError = _stmt.getText(28)
            }
            val _tmpVerifiedAt: Long?
            if (_stmt.isNull(29)) {
              _tmpVerifiedAt = null
            } else {
              _tmpVerifiedAt = _stmt.getLong(29)
            }
            val _tmpCreatedAt: Long
            _tmpCreatedAt = _stmt.getLong(30)
            val _tmpUpdatedAt: Long
            _tmpUpdatedAt = _stmt.getLong(31)
            // The same seven fields are forced with !! as in fetchFolderMedia; the routing column
            // at index 32 is not part of the entity.
            _item_1 =
                MediaItemEntity(_tmpStableId!!,_tmpOriginDeviceId!!,_tmpMediaStoreId,_tmpVolumeName!!,_tmpContentUri,_tmpDocumentUri,_tmpDisplayName!!,_tmpRelativePath!!,_tmpFolderId,_tmpMimeType!!,_tmpExtension!!,_tmpMediaKind,_tmpSizeBytes,_tmpSha256,_tmpWidth,_tmpHeight,_tmpDurationMs,_tmpOrientationDegrees,_tmpDateTakenAt,_tmpDateAddedAt,_tmpDateModifiedAt,_tmpMediaStoreGeneration,_tmpLastSeenAt,_tmpIsFavorite,_tmpIsTrashed,_tmpLocalAvailability,_tmpThumbnailCachePath,_tmpBackupState,_tmpBackupError,_tmpVerifiedAt,_tmpCreatedAt,_tmpUpdatedAt)
            // Rows are appended in statement order; the join has no ORDER BY, so sort_order does
            // not decide list order here.
            _tmpRelation.add(_item_1)
          }
        }
      }
    } finally {
      // Closes the statement on normal exit and on an exception thrown while reading rows.
      _stmt.close()
    }
  }

  public companion object {
    /**
     * Returns an empty list because the only converter used, MediaTypeConverters, is built here as
     * a field rather than supplied by the database builder.
     */
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = Collections.emptyList()

    /**
     * Deletes an album through the delete adapter on the given connection (DaoOperationInvoker's
     * selector 2).
     */
    @JvmStatic
    public fun runDeleteAlbum(impl: CollectionDao_Impl, album: AlbumEntity, connection: SQLiteConnection) {
      // Reaches the private runDeleteAlbum because a companion object may call private members of
      // its outer class; the caller must supply a connection, as no transaction is opened here.
      impl.runDeleteAlbum(album, connection)
    }
  }
}
