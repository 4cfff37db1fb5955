/*
 * Defines the SQLite schema for a media library of eight tables and hands out the three
 * data-access objects that work on it, as the concrete database class that the androidx.room
 * runtime drives. When the database opens, the runtime calls the open delegate built in
 * createOpenDelegate. createAllTables builds tables, indexes and the identity row for a new
 * database. onOpen turns on foreign-key enforcement and starts change tracking, and
 * onValidateSchema compares each live table with the layout expected here. The invalidation
 * tracker and clearAllTables name the same eight tables, and each DAO getter builds its instance
 * once and shares it through a volatile field.
 */
package net.lorvalor.media.data;

import L4.l_2;

import O2.i_2;
import O2.j_2;
import O2.k_2;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.RoomOpenDelegate.ValidationResult;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteConnection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete subclass of MediaDatabase. Any table, column, index or foreign-key change has to be
 * made in three places kept in step: the CREATE statements in createAllTables, the expected
 * descriptions in onValidateSchema, and the table lists in createInvalidationTracker and
 * clearAllTables. If they differ, validation fails on open.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MediaDatabase_Impl extends MediaDatabase {
  // Cached MediaDao. It is null until mediaDao() first runs. It is volatile so the lock-free read
  // in the getter sees an instance that another thread has fully built.
  private volatile MediaDao _mediaDao;

  // Cached CollectionDao, filled lazily by collectionDao() under the same double-checked pattern
  // as _mediaDao.
  private volatile CollectionDao _collectionDao;

  // Cached BackupDao, filled lazily by backupDao() under the same double-checked pattern as
  // _mediaDao.
  private volatile BackupDao _backupDao;

  // Builds the delegate that the runtime calls while opening the database. It only creates the
  // object; none of its callbacks run here, and this method touches no connection.
  @Override
  public RoomOpenDelegate createOpenDelegate() {
    // Schema version 1 plus two identity hash strings. The first string is the same one that
    // createAllTables writes into room_master_table, so the stored row and the delegate agree on a
    // new database. Change one without the other and the identity check on later opens will not
    // match.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(1, "7e516d9081e8f102452d36c346fe5b51", "0a3e66becdfdcf937211bf0c1ab52940") {
      // Runs each CREATE statement in turn on the given connection. IF NOT EXISTS lets a table or
      // index that is already present pass without an error. Tables are created before the indexes
      // that follow them, because an index cannot be made on a missing table.
      @Override
      public void createAllTables(final SQLiteConnection db) {
        // media_items is keyed by the text stable_id. Its folder_id may point at folders and is
        // set to NULL when that folder row is deleted. SQLite resolves foreign keys only when rows
        // change, so referencing folders before that table exists is accepted.
        l_2.o("CREATE TABLE IF NOT EXISTS `media_items` (`stable_id` TEXT NOT NULL, `origin_device_id` TEXT NOT NULL, `media_store_id` INTEGER, `volume_name` TEXT NOT NULL, `content_uri` TEXT, `document_uri` TEXT, `display_name` TEXT NOT NULL, `relative_path` TEXT NOT NULL, `folder_id` TEXT, `mime_type` TEXT NOT NULL, `extension` TEXT NOT NULL, `media_kind` TEXT NOT NULL, `size_bytes` INTEGER NOT NULL, `sha256` TEXT, `width` INTEGER, `height` INTEGER, `duration_ms` INTEGER, `orientation_degrees` INTEGER, `date_taken_at` INTEGER, `date_added_at` INTEGER NOT NULL, `date_modified_at` INTEGER NOT NULL, `media_store_generation` INTEGER, `last_seen_at` INTEGER NOT NULL, `is_favorite` INTEGER NOT NULL, `is_trashed` INTEGER NOT NULL, `local_availability` TEXT NOT NULL, `thumbnail_cache_path` TEXT, `backup_state` TEXT NOT NULL, `backup_error` TEXT, `verified_at` INTEGER, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, PRIMARY KEY(`stable_id`), FOREIGN KEY(`folder_id`) REFERENCES `folders`(`folder_id`) ON UPDATE NO ACTION ON DELETE SET NULL )", db);
        l_2.o("CREATE INDEX IF NOT EXISTS `index_media_items_folder_id` ON `media_items` (`folder_id`)", db);
        // The unique pair (media_store_id, volume_name) lets at most one row exist per store id on
        // a volume. media_store_id is nullable, and SQLite treats NULLs as distinct in a unique
        // index. So two rows on the same volume with a NULL media_store_id do not conflict.
        l_2.o("CREATE UNIQUE INDEX IF NOT EXISTS `index_media_items_media_store_id_volume_name` ON `media_items` (`media_store_id`, `volume_name`)", db);
        l_2.o("CREATE INDEX IF NOT EXISTS `index_media_items_display_name` ON `media_items` (`display_name`)", db);
        l_2.o("CREATE INDEX IF NOT EXISTS `index_media_items_relative_path` ON `media_items` (`relative_path`)", db);
        l_2.o("CREATE INDEX IF NOT EXISTS `index_media_items_media_kind` ON `media_items` (`media_kind`)", db);
        l_2.o("CREATE INDEX IF NOT EXISTS `index_media_items_backup_state` ON `media_items` (`backup_state`)", db);
        l_2.o("CREATE INDEX IF NOT EXISTS `index_media_items_date_taken_at` ON `media_items` (`date_taken_at`)", db);
        // sha256 is nullable and this index is not unique, so several items may share a hash or
        // have none.
        l_2.o("CREATE INDEX IF NOT EXISTS `index_media_items_sha256` ON `media_items` (`sha256`)", db);
        // folders references itself: parent_folder_id points at another folder_id. Deleting a
        // parent sets its children's parent_folder_id to NULL rather than deleting them, so
        // subfolders survive as top-level rows.
        l_2.o("CREATE TABLE IF NOT EXISTS `folders` (`folder_id` TEXT NOT NULL, `volume_name` TEXT NOT NULL, `relative_path` TEXT NOT NULL, `display_name` TEXT NOT NULL, `parent_folder_id` TEXT, `last_scanned_at` INTEGER NOT NULL, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, PRIMARY KEY(`folder_id`), FOREIGN KEY(`parent_folder_id`) REFERENCES `folders`(`folder_id`) ON UPDATE NO ACTION ON DELETE SET NULL )", db);
        // At most one folder row per (volume_name, relative_path). Inserting the same path on the
        // same volume twice violates this index.
        l_2.o("CREATE UNIQUE INDEX IF NOT EXISTS `index_folders_volume_name_relative_path` ON `folders` (`volume_name`, `relative_path`)", db);
        l_2.o("CREATE INDEX IF NOT EXISTS `index_folders_parent_folder_id` ON `folders` (`parent_folder_id`)", db);
        l_2.o("CREATE INDEX IF NOT EXISTS `index_folders_display_name` ON `folders` (`display_name`)", db);
        // albums has no foreign keys. cover_stable_id is a plain nullable text column, so deleting
        // a media item leaves any album cover pointing at it unchanged.
        l_2.o("CREATE TABLE IF NOT EXISTS `albums` (`album_id` TEXT NOT NULL, `display_name` TEXT NOT NULL, `source` TEXT NOT NULL, `source_key` TEXT NOT NULL, `relative_path` TEXT, `cover_stable_id` TEXT, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, PRIMARY KEY(`album_id`))", db);
        l_2.o("CREATE INDEX IF NOT EXISTS `index_albums_display_name` ON `albums` (`display_name`)", db);
        // The unique pair (source, source_key) limits each source to one album per key.
        l_2.o("CREATE UNIQUE INDEX IF NOT EXISTS `index_albums_source_source_key` ON `albums` (`source`, `source_key`)", db);
        // album_media links albums to media items, with one row per pair through the composite
        // primary key. Deleting either the album or the media item cascades and removes the link
        // row.
        l_2.o("CREATE TABLE IF NOT EXISTS `album_media` (`album_id` TEXT NOT NULL, `media_stable_id` TEXT NOT NULL, `sort_order` INTEGER NOT NULL, PRIMARY KEY(`album_id`, `media_stable_id`), FOREIGN KEY(`album_id`) REFERENCES `albums`(`album_id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`media_stable_id`) REFERENCES `media_items`(`stable_id`) ON UPDATE NO ACTION ON DELETE CASCADE )", db);
        // The primary key starts with album_id, so lookups by media_stable_id alone get this
        // separate index instead.
        l_2.o("CREATE INDEX IF NOT EXISTS `index_album_media_media_stable_id` ON `album_media` (`media_stable_id`)", db);
        // backup_parts holds the pieces of one item's backup, each with offset, size, hash and
        // state. Its rows are deleted by cascade when the owning media_items row is deleted.
        l_2.o("CREATE TABLE IF NOT EXISTS `backup_parts` (`part_id` TEXT NOT NULL, `media_stable_id` TEXT NOT NULL, `multipart_id` TEXT NOT NULL, `part_index` INTEGER NOT NULL, `total_parts` INTEGER NOT NULL, `byte_offset` INTEGER NOT NULL, `size_bytes` INTEGER NOT NULL, `sha256` TEXT NOT NULL, `telegram_file_name` TEXT NOT NULL, `local_part_path` TEXT, `state` TEXT NOT NULL, `uploaded_bytes` INTEGER NOT NULL, `last_error` TEXT, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, PRIMARY KEY(`part_id`), FOREIGN KEY(`media_stable_id`) REFERENCES `media_items`(`stable_id`) ON UPDATE NO ACTION ON DELETE CASCADE )", db);
        // Each media item can have only one part with a given part_index. For example, parts 0, 1
        // and 2 of one item are allowed, but a second part 1 is rejected.
        l_2.o("CREATE UNIQUE INDEX IF NOT EXISTS `index_backup_parts_media_stable_id_part_index` ON `backup_parts` (`media_stable_id`, `part_index`)", db);
        l_2.o("CREATE INDEX IF NOT EXISTS `index_backup_parts_multipart_id` ON `backup_parts` (`multipart_id`)", db);
        l_2.o("CREATE INDEX IF NOT EXISTS `index_backup_parts_state` ON `backup_parts` (`state`)", db);
        // remote_references cascades from both media_items and backup_parts. Deleting a media item
        // removes its references directly, and also through its parts. Deleting a single part
        // removes only the references whose part_id matches it.
        l_2.o("CREATE TABLE IF NOT EXISTS `remote_references` (`remote_reference_id` TEXT NOT NULL, `media_stable_id` TEXT NOT NULL, `part_id` TEXT, `destination` TEXT NOT NULL, `telegram_account_id` INTEGER NOT NULL, `chat_id` INTEGER NOT NULL, `message_id` INTEGER NOT NULL, `tdlib_file_id` INTEGER, `remote_file_id` TEXT, `remote_unique_id` TEXT, `telegram_file_name` TEXT NOT NULL, `caption` TEXT NOT NULL, `part_index` INTEGER NOT NULL, `total_parts` INTEGER NOT NULL, `size_bytes` INTEGER NOT NULL, `sha256` TEXT NOT NULL, `message_date` INTEGER NOT NULL, `verification_state` TEXT NOT NULL, `verified_at` INTEGER, `verification_error` TEXT, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, PRIMARY KEY(`remote_reference_id`), FOREIGN KEY(`media_stable_id`) REFERENCES `media_items`(`stable_id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`part_id`) REFERENCES `backup_parts`(`part_id`) ON UPDATE NO ACTION ON DELETE CASCADE )", db);
        l_2.o("CREATE INDEX IF NOT EXISTS `index_remote_references_media_stable_id` ON `remote_references` (`media_stable_id`)", db);
        l_2.o("CREATE INDEX IF NOT EXISTS `index_remote_references_part_id` ON `remote_references` (`part_id`)", db);
        // The unique triple (telegram_account_id, chat_id, message_id) allows at most one
        // reference row per message in a chat for an account.
        l_2.o("CREATE UNIQUE INDEX IF NOT EXISTS `index_remote_references_telegram_account_id_chat_id_message_id` ON `remote_references` (`telegram_account_id`, `chat_id`, `message_id`)", db);
        l_2.o("CREATE INDEX IF NOT EXISTS `index_remote_references_verification_state` ON `remote_references` (`verification_state`)", db);
        // upload_jobs cascades from media_items. If its backup part is deleted, part_id becomes
        // NULL and the job row stays.
        l_2.o("CREATE TABLE IF NOT EXISTS `upload_jobs` (`job_id` TEXT NOT NULL, `media_stable_id` TEXT NOT NULL, `part_id` TEXT, `work_request_id` TEXT, `state` TEXT NOT NULL, `trigger` TEXT NOT NULL, `network_requirement` TEXT NOT NULL, `priority` INTEGER NOT NULL, `attempt_count` INTEGER NOT NULL, `max_attempts` INTEGER NOT NULL, `uploaded_bytes` INTEGER NOT NULL, `total_bytes` INTEGER NOT NULL, `next_attempt_at` INTEGER NOT NULL, `started_at` INTEGER, `completed_at` INTEGER, `last_error` TEXT, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, PRIMARY KEY(`job_id`), FOREIGN KEY(`media_stable_id`) REFERENCES `media_items`(`stable_id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`part_id`) REFERENCES `backup_parts`(`part_id`) ON UPDATE NO ACTION ON DELETE SET NULL )", db);
        l_2.o("CREATE INDEX IF NOT EXISTS `index_upload_jobs_media_stable_id` ON `upload_jobs` (`media_stable_id`)", db);
        l_2.o("CREATE INDEX IF NOT EXISTS `index_upload_jobs_part_id` ON `upload_jobs` (`part_id`)", db);
        // Composite index ordered state, then next_attempt_at, then priority. A lookup that fixes
        // state can scan rows in next_attempt_at order from it, and rows with equal times are
        // ordered by priority.
        l_2.o("CREATE INDEX IF NOT EXISTS `index_upload_jobs_state_next_attempt_at_priority` ON `upload_jobs` (`state`, `next_attempt_at`, `priority`)", db);
        // work_request_id is unique but nullable. Any number of jobs may have no request id, while
        // a non-NULL id may appear on only one job.
        l_2.o("CREATE UNIQUE INDEX IF NOT EXISTS `index_upload_jobs_work_request_id` ON `upload_jobs` (`work_request_id`)", db);
        // rule_id is the only integer primary key in this schema. AUTOINCREMENT in SQLite keeps a
        // rule id from being reused after its row is deleted, using the sqlite_sequence table.
        l_2.o("CREATE TABLE IF NOT EXISTS `folder_rules` (`rule_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `normalized_path` TEXT NOT NULL, `action` TEXT NOT NULL, `recursive` INTEGER NOT NULL, `enabled` INTEGER NOT NULL, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL)", db);
        // One rule per (normalized_path, action). The same path may carry rules for different
        // actions.
        l_2.o("CREATE UNIQUE INDEX IF NOT EXISTS `index_folder_rules_normalized_path_action` ON `folder_rules` (`normalized_path`, `action`)", db);
        l_2.o("CREATE INDEX IF NOT EXISTS `index_folder_rules_action_enabled` ON `folder_rules` (`action`, `enabled`)", db);
        // Bookkeeping table that stores the schema identity hash. It is not among the tables that
        // dropAllTables removes.
        l_2.o("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)", db);
        // INSERT OR REPLACE writes or overwrites the single row with id 42, storing the same hash
        // that is passed to the delegate constructor.
        l_2.o("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7e516d9081e8f102452d36c346fe5b51')", db);
      }

      // Drops the eight data tables with IF EXISTS, so a table that is already gone does not make
      // the step fail. room_master_table is not in this list, and indexes are removed along with
      // their tables.
      @Override
      public void dropAllTables(final SQLiteConnection db) {
        l_2.o("DROP TABLE IF EXISTS `media_items`", db);
        l_2.o("DROP TABLE IF EXISTS `folders`", db);
        l_2.o("DROP TABLE IF EXISTS `albums`", db);
        l_2.o("DROP TABLE IF EXISTS `album_media`", db);
        l_2.o("DROP TABLE IF EXISTS `backup_parts`", db);
        l_2.o("DROP TABLE IF EXISTS `remote_references`", db);
        l_2.o("DROP TABLE IF EXISTS `upload_jobs`", db);
        l_2.o("DROP TABLE IF EXISTS `folder_rules`", db);
      }

      // Empty. Nothing beyond createAllTables is needed for a new database.
      @Override
      public void onCreate(final SQLiteConnection db) {
      }

      // Runs on every open, after creation or migration. The order matters: foreign keys are
      // switched on before change tracking is set up.
      @Override
      public void onOpen(final SQLiteConnection db) {
        l_2.o("PRAGMA foreign_keys = ON", db);
        // Sets up the invalidation tracker on this connection for the tables named in
        // createInvalidationTracker.
        internalInitInvalidationTracker(db);
      }

      // Before any migration, removes the library's full-text-search sync triggers through DBUtil,
      // so the triggers do not interfere with the migration steps.
      @Override
      public void onPreMigrate(final SQLiteConnection db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Empty. No extra work follows a migration.
      @Override
      public void onPostMigrate(final SQLiteConnection db) {
      }

      // Builds the expected description of each table in a fixed order and compares it with what
      // the connection reports. It returns at the first table that differs, with a message naming
      // the table, the entity class and both descriptions, so later tables are not checked. A
      // success result comes back only when all eight match.
      @Override
      public ValidationResult onValidateSchema(final SQLiteConnection db) {
        // The initial capacity equals the column count, 32, matching the 32 columns in the CREATE
        // statement for media_items. Each later map and set is sized the same way.
        final HashMap<String, i_2> _columnsMediaItems = new HashMap<String, i_2>(32);
        // The first argument is 1 for the primary-key column and 0 for every other column here.
        // The boolean at the end is true exactly where the CREATE statement says NOT NULL.
        _columnsMediaItems.put("stable_id", new i_2(1, 1, "stable_id", "TEXT", null, true));
        _columnsMediaItems.put("origin_device_id", new i_2(0, 1, "origin_device_id", "TEXT", null, true));
        _columnsMediaItems.put("media_store_id", new i_2(0, 1, "media_store_id", "INTEGER", null, false));
        _columnsMediaItems.put("volume_name", new i_2(0, 1, "volume_name", "TEXT", null, true));
        _columnsMediaItems.put("content_uri", new i_2(0, 1, "content_uri", "TEXT", null, false));
        _columnsMediaItems.put("document_uri", new i_2(0, 1, "document_uri", "TEXT", null, false));
        _columnsMediaItems.put("display_name", new i_2(0, 1, "display_name", "TEXT", null, true));
        _columnsMediaItems.put("relative_path", new i_2(0, 1, "relative_path", "TEXT", null, true));
        _columnsMediaItems.put("folder_id", new i_2(0, 1, "folder_id", "TEXT", null, false));
        _columnsMediaItems.put("mime_type", new i_2(0, 1, "mime_type", "TEXT", null, true));
        _columnsMediaItems.put("extension", new i_2(0, 1, "extension", "TEXT", null, true));
        _columnsMediaItems.put("media_kind", new i_2(0, 1, "media_kind", "TEXT", null, true));
        _columnsMediaItems.put("size_bytes", new i_2(0, 1, "size_bytes", "INTEGER", null, true));
        _columnsMediaItems.put("sha256", new i_2(0, 1, "sha256", "TEXT", null, false));
        _columnsMediaItems.put("width", new i_2(0, 1, "width", "INTEGER", null, false));
        _columnsMediaItems.put("height", new i_2(0, 1, "height", "INTEGER", null, false));
        _columnsMediaItems.put("duration_ms", new i_2(0, 1, "duration_ms", "INTEGER", null, false));
        _columnsMediaItems.put("orientation_degrees", new i_2(0, 1, "orientation_degrees", "INTEGER", null, false));
        _columnsMediaItems.put("date_taken_at", new i_2(0, 1, "date_taken_at", "INTEGER", null, false));
        _columnsMediaItems.put("date_added_at", new i_2(0, 1, "date_added_at", "INTEGER", null, true));
        _columnsMediaItems.put("date_modified_at", new i_2(0, 1, "date_modified_at", "INTEGER", null, true));
        _columnsMediaItems.put("media_store_generation", new i_2(0, 1, "media_store_generation", "INTEGER", null, false));
        _columnsMediaItems.put("last_seen_at", new i_2(0, 1, "last_seen_at", "INTEGER", null, true));
        _columnsMediaItems.put("is_favorite", new i_2(0, 1, "is_favorite", "INTEGER", null, true));
        _columnsMediaItems.put("is_trashed", new i_2(0, 1, "is_trashed", "INTEGER", null, true));
        _columnsMediaItems.put("local_availability", new i_2(0, 1, "local_availability", "TEXT", null, true));
        _columnsMediaItems.put("thumbnail_cache_path", new i_2(0, 1, "thumbnail_cache_path", "TEXT", null, false));
        _columnsMediaItems.put("backup_state", new i_2(0, 1, "backup_state", "TEXT", null, true));
        _columnsMediaItems.put("backup_error", new i_2(0, 1, "backup_error", "TEXT", null, false));
        _columnsMediaItems.put("verified_at", new i_2(0, 1, "verified_at", "INTEGER", null, false));
        _columnsMediaItems.put("created_at", new i_2(0, 1, "created_at", "INTEGER", null, true));
        _columnsMediaItems.put("updated_at", new i_2(0, 1, "updated_at", "INTEGER", null, true));
        // Describes the single foreign key of media_items. The arguments give the parent table,
        // the ON DELETE action, the ON UPDATE action, the child columns and the parent columns,
        // mirroring the REFERENCES clause.
        final HashSet<j_2> _foreignKeysMediaItems = new HashSet<j_2>(1);
        _foreignKeysMediaItems.add(new j_2("folders", "SET NULL", "NO ACTION", Arrays.asList("folder_id"), Arrays.asList("folder_id")));
        // Eight index descriptions, each with its name, a flag that is true only for the UNIQUE
        // index, its columns and an ASC order per column.
        final HashSet<k_2> _indicesMediaItems = new HashSet<k_2>(8);
        _indicesMediaItems.add(new k_2("index_media_items_folder_id", false, Arrays.asList("folder_id"), Arrays.asList("ASC")));
        _indicesMediaItems.add(new k_2("index_media_items_media_store_id_volume_name", true, Arrays.asList("media_store_id", "volume_name"), Arrays.asList("ASC", "ASC")));
        _indicesMediaItems.add(new k_2("index_media_items_display_name", false, Arrays.asList("display_name"), Arrays.asList("ASC")));
        _indicesMediaItems.add(new k_2("index_media_items_relative_path", false, Arrays.asList("relative_path"), Arrays.asList("ASC")));
        _indicesMediaItems.add(new k_2("index_media_items_media_kind", false, Arrays.asList("media_kind"), Arrays.asList("ASC")));
        _indicesMediaItems.add(new k_2("index_media_items_backup_state", false, Arrays.asList("backup_state"), Arrays.asList("ASC")));
        _indicesMediaItems.add(new k_2("index_media_items_date_taken_at", false, Arrays.asList("date_taken_at"), Arrays.asList("ASC")));
        _indicesMediaItems.add(new k_2("index_media_items_sha256", false, Arrays.asList("sha256"), Arrays.asList("ASC")));
        // Wraps the table name, columns, foreign keys and indexes into one expected description
        // for media_items.
        final O2.l_2 _infoMediaItems = new O2.l_2("media_items", _columnsMediaItems, _foreignKeysMediaItems, _indicesMediaItems);
        // Reads the live description of media_items from the open connection, for comparison with
        // the expected one.
        final O2.l_2 _existingMediaItems = O2.l_2.b("media_items", db);
        // Any difference in a column, foreign key or index makes equals false and ends validation
        // here with a failure result.
        if (!_infoMediaItems.equals(_existingMediaItems)) {
          return new ValidationResult(false, "media_items(net.lorvalor.media.data.MediaItemEntity).\n"
                  + " Expected:\n" + _infoMediaItems + "\n"
                  + " Found:\n" + _existingMediaItems);
        }
        // Checks folders, with eight columns and folder_id as the primary key.
        final HashMap<String, i_2> _columnsFolders = new HashMap<String, i_2>(8);
        _columnsFolders.put("folder_id", new i_2(1, 1, "folder_id", "TEXT", null, true));
        _columnsFolders.put("volume_name", new i_2(0, 1, "volume_name", "TEXT", null, true));
        _columnsFolders.put("relative_path", new i_2(0, 1, "relative_path", "TEXT", null, true));
        _columnsFolders.put("display_name", new i_2(0, 1, "display_name", "TEXT", null, true));
        _columnsFolders.put("parent_folder_id", new i_2(0, 1, "parent_folder_id", "TEXT", null, false));
        _columnsFolders.put("last_scanned_at", new i_2(0, 1, "last_scanned_at", "INTEGER", null, true));
        _columnsFolders.put("created_at", new i_2(0, 1, "created_at", "INTEGER", null, true));
        _columnsFolders.put("updated_at", new i_2(0, 1, "updated_at", "INTEGER", null, true));
        final HashSet<j_2> _foreignKeysFolders = new HashSet<j_2>(1);
        // The self-reference: parent_folder_id in folders points at folder_id in the same table,
        // with SET NULL on delete.
        _foreignKeysFolders.add(new j_2("folders", "SET NULL", "NO ACTION", Arrays.asList("parent_folder_id"), Arrays.asList("folder_id")));
        final HashSet<k_2> _indicesFolders = new HashSet<k_2>(3);
        _indicesFolders.add(new k_2("index_folders_volume_name_relative_path", true, Arrays.asList("volume_name", "relative_path"), Arrays.asList("ASC", "ASC")));
        _indicesFolders.add(new k_2("index_folders_parent_folder_id", false, Arrays.asList("parent_folder_id"), Arrays.asList("ASC")));
        _indicesFolders.add(new k_2("index_folders_display_name", false, Arrays.asList("display_name"), Arrays.asList("ASC")));
        // Wraps the three index descriptions for folders, one of them unique, into the expected
        // table description.
        final O2.l_2 _infoFolders = new O2.l_2("folders", _columnsFolders, _foreignKeysFolders, _indicesFolders);
        final O2.l_2 _existingFolders = O2.l_2.b("folders", db);
        if (!_infoFolders.equals(_existingFolders)) {
          return new ValidationResult(false, "folders(net.lorvalor.media.data.FolderEntity).\n"
                  + " Expected:\n" + _infoFolders + "\n"
                  + " Found:\n" + _existingFolders);
        }
        final HashMap<String, i_2> _columnsAlbums = new HashMap<String, i_2>(8);
        _columnsAlbums.put("album_id", new i_2(1, 1, "album_id", "TEXT", null, true));
        _columnsAlbums.put("display_name", new i_2(0, 1, "display_name", "TEXT", null, true));
        _columnsAlbums.put("source", new i_2(0, 1, "source", "TEXT", null, true));
        _columnsAlbums.put("source_key", new i_2(0, 1, "source_key", "TEXT", null, true));
        _columnsAlbums.put("relative_path", new i_2(0, 1, "relative_path", "TEXT", null, false));
        _columnsAlbums.put("cover_stable_id", new i_2(0, 1, "cover_stable_id", "TEXT", null, false));
        _columnsAlbums.put("created_at", new i_2(0, 1, "created_at", "INTEGER", null, true));
        _columnsAlbums.put("updated_at", new i_2(0, 1, "updated_at", "INTEGER", null, true));
        // albums declares no foreign keys, so the expected set is empty with capacity 0. A foreign
        // key found on the live table would therefore cause a mismatch.
        final HashSet<j_2> _foreignKeysAlbums = new HashSet<j_2>(0);
        final HashSet<k_2> _indicesAlbums = new HashSet<k_2>(2);
        _indicesAlbums.add(new k_2("index_albums_display_name", false, Arrays.asList("display_name"), Arrays.asList("ASC")));
        _indicesAlbums.add(new k_2("index_albums_source_source_key", true, Arrays.asList("source", "source_key"), Arrays.asList("ASC", "ASC")));
        final O2.l_2 _infoAlbums = new O2.l_2("albums", _columnsAlbums, _foreignKeysAlbums, _indicesAlbums);
        final O2.l_2 _existingAlbums = O2.l_2.b("albums", db);
        if (!_infoAlbums.equals(_existingAlbums)) {
          return new ValidationResult(false, "albums(net.lorvalor.media.data.AlbumEntity).\n"
                  + " Expected:\n" + _infoAlbums + "\n"
                  + " Found:\n" + _existingAlbums);
        }
        // Checks album_media, which has three columns.
        final HashMap<String, i_2> _columnsAlbumMedia = new HashMap<String, i_2>(3);
        _columnsAlbumMedia.put("album_id", new i_2(1, 1, "album_id", "TEXT", null, true));
        // media_stable_id gets 2 while album_id gets 1, following their order in PRIMARY
        // KEY(album_id, media_stable_id). Swapping the key order in the CREATE statement would
        // require swapping these numbers.
        _columnsAlbumMedia.put("media_stable_id", new i_2(2, 1, "media_stable_id", "TEXT", null, true));
        _columnsAlbumMedia.put("sort_order", new i_2(0, 1, "sort_order", "INTEGER", null, true));
        final HashSet<j_2> _foreignKeysAlbumMedia = new HashSet<j_2>(2);
        // Both foreign keys of album_media use CASCADE on delete, matching the CREATE statement.
        _foreignKeysAlbumMedia.add(new j_2("albums", "CASCADE", "NO ACTION", Arrays.asList("album_id"), Arrays.asList("album_id")));
        _foreignKeysAlbumMedia.add(new j_2("media_items", "CASCADE", "NO ACTION", Arrays.asList("media_stable_id"), Arrays.asList("stable_id")));
        final HashSet<k_2> _indicesAlbumMedia = new HashSet<k_2>(1);
        _indicesAlbumMedia.add(new k_2("index_album_media_media_stable_id", false, Arrays.asList("media_stable_id"), Arrays.asList("ASC")));
        final O2.l_2 _infoAlbumMedia = new O2.l_2("album_media", _columnsAlbumMedia, _foreignKeysAlbumMedia, _indicesAlbumMedia);
        final O2.l_2 _existingAlbumMedia = O2.l_2.b("album_media", db);
        if (!_infoAlbumMedia.equals(_existingAlbumMedia)) {
          return new ValidationResult(false, "album_media(net.lorvalor.media.data.AlbumMediaCrossRef).\n"
                  + " Expected:\n" + _infoAlbumMedia + "\n"
                  + " Found:\n" + _existingAlbumMedia);
        }
        // Checks backup_parts: fifteen columns, one cascading foreign key to media_items and three
        // indexes.
        final HashMap<String, i_2> _columnsBackupParts = new HashMap<String, i_2>(15);
        _columnsBackupParts.put("part_id", new i_2(1, 1, "part_id", "TEXT", null, true));
        _columnsBackupParts.put("media_stable_id", new i_2(0, 1, "media_stable_id", "TEXT", null, true));
        _columnsBackupParts.put("multipart_id", new i_2(0, 1, "multipart_id", "TEXT", null, true));
        _columnsBackupParts.put("part_index", new i_2(0, 1, "part_index", "INTEGER", null, true));
        _columnsBackupParts.put("total_parts", new i_2(0, 1, "total_parts", "INTEGER", null, true));
        _columnsBackupParts.put("byte_offset", new i_2(0, 1, "byte_offset", "INTEGER", null, true));
        _columnsBackupParts.put("size_bytes", new i_2(0, 1, "size_bytes", "INTEGER", null, true));
        _columnsBackupParts.put("sha256", new i_2(0, 1, "sha256", "TEXT", null, true));
        _columnsBackupParts.put("telegram_file_name", new i_2(0, 1, "telegram_file_name", "TEXT", null, true));
        _columnsBackupParts.put("local_part_path", new i_2(0, 1, "local_part_path", "TEXT", null, false));
        _columnsBackupParts.put("state", new i_2(0, 1, "state", "TEXT", null, true));
        _columnsBackupParts.put("uploaded_bytes", new i_2(0, 1, "uploaded_bytes", "INTEGER", null, true));
        _columnsBackupParts.put("last_error", new i_2(0, 1, "last_error", "TEXT", null, false));
        _columnsBackupParts.put("created_at", new i_2(0, 1, "created_at", "INTEGER", null, true));
        _columnsBackupParts.put("updated_at", new i_2(0, 1, "updated_at", "INTEGER", null, true));
        final HashSet<j_2> _foreignKeysBackupParts = new HashSet<j_2>(1);
        _foreignKeysBackupParts.add(new j_2("media_items", "CASCADE", "NO ACTION", Arrays.asList("media_stable_id"), Arrays.asList("stable_id")));
        final HashSet<k_2> _indicesBackupParts = new HashSet<k_2>(3);
        // The only unique index on backup_parts, covering media_stable_id and part_index in that
        // order.
        _indicesBackupParts.add(new k_2("index_backup_parts_media_stable_id_part_index", true, Arrays.asList("media_stable_id", "part_index"), Arrays.asList("ASC", "ASC")));
        _indicesBackupParts.add(new k_2("index_backup_parts_multipart_id", false, Arrays.asList("multipart_id"), Arrays.asList("ASC")));
        _indicesBackupParts.add(new k_2("index_backup_parts_state", false, Arrays.asList("state"), Arrays.asList("ASC")));
        final O2.l_2 _infoBackupParts = new O2.l_2("backup_parts", _columnsBackupParts, _foreignKeysBackupParts, _indicesBackupParts);
        final O2.l_2 _existingBackupParts = O2.l_2.b("backup_parts", db);
        if (!_infoBackupParts.equals(_existingBackupParts)) {
          return new ValidationResult(false, "backup_parts(net.lorvalor.media.data.BackupPartEntity).\n"
                  + " Expected:\n" + _infoBackupParts + "\n"
                  + " Found:\n" + _existingBackupParts);
        }
        // Checks remote_references: twenty-two columns, of which part_id, tdlib_file_id,
        // remote_file_id, remote_unique_id, verified_at and verification_error are nullable.
        final HashMap<String, i_2> _columnsRemoteReferences = new HashMap<String, i_2>(22);
        _columnsRemoteReferences.put("remote_reference_id", new i_2(1, 1, "remote_reference_id", "TEXT", null, true));
        _columnsRemoteReferences.put("media_stable_id", new i_2(0, 1, "media_stable_id", "TEXT", null, true));
        _columnsRemoteReferences.put("part_id", new i_2(0, 1, "part_id", "TEXT", null, false));
        _columnsRemoteReferences.put("destination", new i_2(0, 1, "destination", "TEXT", null, true));
        _columnsRemoteReferences.put("telegram_account_id", new i_2(0, 1, "telegram_account_id", "INTEGER", null, true));
        _columnsRemoteReferences.put("chat_id", new i_2(0, 1, "chat_id", "INTEGER", null, true));
        _columnsRemoteReferences.put("message_id", new i_2(0, 1, "message_id", "INTEGER", null, true));
        _columnsRemoteReferences.put("tdlib_file_id", new i_2(0, 1, "tdlib_file_id", "INTEGER", null, false));
        _columnsRemoteReferences.put("remote_file_id", new i_2(0, 1, "remote_file_id", "TEXT", null, false));
        _columnsRemoteReferences.put("remote_unique_id", new i_2(0, 1, "remote_unique_id", "TEXT", null, false));
        _columnsRemoteReferences.put("telegram_file_name", new i_2(0, 1, "telegram_file_name", "TEXT", null, true));
        _columnsRemoteReferences.put("caption", new i_2(0, 1, "caption", "TEXT", null, true));
        _columnsRemoteReferences.put("part_index", new i_2(0, 1, "part_index", "INTEGER", null, true));
        _columnsRemoteReferences.put("total_parts", new i_2(0, 1, "total_parts", "INTEGER", null, true));
        _columnsRemoteReferences.put("size_bytes", new i_2(0, 1, "size_bytes", "INTEGER", null, true));
        _columnsRemoteReferences.put("sha256", new i_2(0, 1, "sha256", "TEXT", null, true));
        _columnsRemoteReferences.put("message_date", new i_2(0, 1, "message_date", "INTEGER", null, true));
        _columnsRemoteReferences.put("verification_state", new i_2(0, 1, "verification_state", "TEXT", null, true));
        _columnsRemoteReferences.put("verified_at", new i_2(0, 1, "verified_at", "INTEGER", null, false));
        _columnsRemoteReferences.put("verification_error", new i_2(0, 1, "verification_error", "TEXT", null, false));
        _columnsRemoteReferences.put("created_at", new i_2(0, 1, "created_at", "INTEGER", null, true));
        _columnsRemoteReferences.put("updated_at", new i_2(0, 1, "updated_at", "INTEGER", null, true));
        final HashSet<j_2> _foreignKeysRemoteReferences = new HashSet<j_2>(2);
        _foreignKeysRemoteReferences.add(new j_2("media_items", "CASCADE", "NO ACTION", Arrays.asList("media_stable_id"), Arrays.asList("stable_id")));
        // The second cascade for remote_references, on part_id, matching the CREATE statement.
        _foreignKeysRemoteReferences.add(new j_2("backup_parts", "CASCADE", "NO ACTION", Arrays.asList("part_id"), Arrays.asList("part_id")));
        final HashSet<k_2> _indicesRemoteReferences = new HashSet<k_2>(4);
        _indicesRemoteReferences.add(new k_2("index_remote_references_media_stable_id", false, Arrays.asList("media_stable_id"), Arrays.asList("ASC")));
        _indicesRemoteReferences.add(new k_2("index_remote_references_part_id", false, Arrays.asList("part_id"), Arrays.asList("ASC")));
        // The three-column unique index. Column order and uniqueness must both match the live
        // index for equals to pass.
        _indicesRemoteReferences.add(new k_2("index_remote_references_telegram_account_id_chat_id_message_id", true, Arrays.asList("telegram_account_id", "chat_id", "message_id"), Arrays.asList("ASC", "ASC", "ASC")));
        _indicesRemoteReferences.add(new k_2("index_remote_references_verification_state", false, Arrays.asList("verification_state"), Arrays.asList("ASC")));
        final O2.l_2 _infoRemoteReferences = new O2.l_2("remote_references", _columnsRemoteReferences, _foreignKeysRemoteReferences, _indicesRemoteReferences);
        final O2.l_2 _existingRemoteReferences = O2.l_2.b("remote_references", db);
        if (!_infoRemoteReferences.equals(_existingRemoteReferences)) {
          return new ValidationResult(false, "remote_references(net.lorvalor.media.data.RemoteReferenceEntity).\n"
                  + " Expected:\n" + _infoRemoteReferences + "\n"
                  + " Found:\n" + _existingRemoteReferences);
        }
        // Checks upload_jobs, with eighteen columns.
        final HashMap<String, i_2> _columnsUploadJobs = new HashMap<String, i_2>(18);
        _columnsUploadJobs.put("job_id", new i_2(1, 1, "job_id", "TEXT", null, true));
        _columnsUploadJobs.put("media_stable_id", new i_2(0, 1, "media_stable_id", "TEXT", null, true));
        _columnsUploadJobs.put("part_id", new i_2(0, 1, "part_id", "TEXT", null, false));
        _columnsUploadJobs.put("work_request_id", new i_2(0, 1, "work_request_id", "TEXT", null, false));
        _columnsUploadJobs.put("state", new i_2(0, 1, "state", "TEXT", null, true));
        _columnsUploadJobs.put("trigger", new i_2(0, 1, "trigger", "TEXT", null, true));
        _columnsUploadJobs.put("network_requirement", new i_2(0, 1, "network_requirement", "TEXT", null, true));
        _columnsUploadJobs.put("priority", new i_2(0, 1, "priority", "INTEGER", null, true));
        _columnsUploadJobs.put("attempt_count", new i_2(0, 1, "attempt_count", "INTEGER", null, true));
        _columnsUploadJobs.put("max_attempts", new i_2(0, 1, "max_attempts", "INTEGER", null, true));
        _columnsUploadJobs.put("uploaded_bytes", new i_2(0, 1, "uploaded_bytes", "INTEGER", null, true));
        _columnsUploadJobs.put("total_bytes", new i_2(0, 1, "total_bytes", "INTEGER", null, true));
        _columnsUploadJobs.put("next_attempt_at", new i_2(0, 1, "next_attempt_at", "INTEGER", null, true));
        _columnsUploadJobs.put("started_at", new i_2(0, 1, "started_at", "INTEGER", null, false));
        _columnsUploadJobs.put("completed_at", new i_2(0, 1, "completed_at", "INTEGER", null, false));
        _columnsUploadJobs.put("last_error", new i_2(0, 1, "last_error", "TEXT", null, false));
        _columnsUploadJobs.put("created_at", new i_2(0, 1, "created_at", "INTEGER", null, true));
        _columnsUploadJobs.put("updated_at", new i_2(0, 1, "updated_at", "INTEGER", null, true));
        final HashSet<j_2> _foreignKeysUploadJobs = new HashSet<j_2>(2);
        _foreignKeysUploadJobs.add(new j_2("media_items", "CASCADE", "NO ACTION", Arrays.asList("media_stable_id"), Arrays.asList("stable_id")));
        // Unlike the cascade on media_stable_id, the backup_parts foreign key on part_id uses SET
        // NULL. The two actions must stay as declared in the CREATE statement.
        _foreignKeysUploadJobs.add(new j_2("backup_parts", "SET NULL", "NO ACTION", Arrays.asList("part_id"), Arrays.asList("part_id")));
        final HashSet<k_2> _indicesUploadJobs = new HashSet<k_2>(4);
        _indicesUploadJobs.add(new k_2("index_upload_jobs_media_stable_id", false, Arrays.asList("media_stable_id"), Arrays.asList("ASC")));
        _indicesUploadJobs.add(new k_2("index_upload_jobs_part_id", false, Arrays.asList("part_id"), Arrays.asList("ASC")));
        // The column order state, next_attempt_at, priority must match the CREATE INDEX statement
        // exactly.
        _indicesUploadJobs.add(new k_2("index_upload_jobs_state_next_attempt_at_priority", false, Arrays.asList("state", "next_attempt_at", "priority"), Arrays.asList("ASC", "ASC", "ASC")));
        _indicesUploadJobs.add(new k_2("index_upload_jobs_work_request_id", true, Arrays.asList("work_request_id"), Arrays.asList("ASC")));
        final O2.l_2 _infoUploadJobs = new O2.l_2("upload_jobs", _columnsUploadJobs, _foreignKeysUploadJobs, _indicesUploadJobs);
        final O2.l_2 _existingUploadJobs = O2.l_2.b("upload_jobs", db);
        if (!_infoUploadJobs.equals(_existingUploadJobs)) {
          return new ValidationResult(false, "upload_jobs(net.lorvalor.media.data.UploadJobEntity).\n"
                  + " Expected:\n" + _infoUploadJobs + "\n"
                  + " Found:\n" + _existingUploadJobs);
        }
        // Checks folder_rules, the last table. When it matches, validation as a whole succeeds.
        final HashMap<String, i_2> _columnsFolderRules = new HashMap<String, i_2>(7);
        // rule_id is declared INTEGER here, in keeping with the INTEGER PRIMARY KEY AUTOINCREMENT
        // column.
        _columnsFolderRules.put("rule_id", new i_2(1, 1, "rule_id", "INTEGER", null, true));
        _columnsFolderRules.put("normalized_path", new i_2(0, 1, "normalized_path", "TEXT", null, true));
        _columnsFolderRules.put("action", new i_2(0, 1, "action", "TEXT", null, true));
        _columnsFolderRules.put("recursive", new i_2(0, 1, "recursive", "INTEGER", null, true));
        _columnsFolderRules.put("enabled", new i_2(0, 1, "enabled", "INTEGER", null, true));
        _columnsFolderRules.put("created_at", new i_2(0, 1, "created_at", "INTEGER", null, true));
        _columnsFolderRules.put("updated_at", new i_2(0, 1, "updated_at", "INTEGER", null, true));
        // folder_rules declares no foreign keys, so the expected set is empty.
        final HashSet<j_2> _foreignKeysFolderRules = new HashSet<j_2>(0);
        final HashSet<k_2> _indicesFolderRules = new HashSet<k_2>(2);
        _indicesFolderRules.add(new k_2("index_folder_rules_normalized_path_action", true, Arrays.asList("normalized_path", "action"), Arrays.asList("ASC", "ASC")));
        _indicesFolderRules.add(new k_2("index_folder_rules_action_enabled", false, Arrays.asList("action", "enabled"), Arrays.asList("ASC", "ASC")));
        final O2.l_2 _infoFolderRules = new O2.l_2("folder_rules", _columnsFolderRules, _foreignKeysFolderRules, _indicesFolderRules);
        final O2.l_2 _existingFolderRules = O2.l_2.b("folder_rules", db);
        if (!_infoFolderRules.equals(_existingFolderRules)) {
          return new ValidationResult(false, "folder_rules(net.lorvalor.media.data.FolderRuleEntity).\n"
                  + " Expected:\n" + _infoFolderRules + "\n"
                  + " Found:\n" + _existingFolderRules);
        }
        // Reached only after all eight tables matched. A null message accompanies a passing
        // result.
        return new ValidationResult(true, null);
      }
    };
    // Returns the delegate for the runtime to use while opening.
    return _openDelegate;
  }

  // Builds the tracker that reports changes to the listed tables to observers.
  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema has no full-text shadow tables and no views.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The eight tables tracked are the same ones created in createAllTables. A new table left out
    // of this list would not notify observers when its rows change.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "media_items","folders","albums","album_media","backup_parts","remote_references","upload_jobs","folder_rules");
  }

  // Deletes all rows from the eight tables. The true flag tells the library that foreign keys
  // exist among these tables.
  @Override
  public void clearAllTables() {
    performClear(true, "media_items", "folders", "albums", "album_media", "backup_parts", "remote_references",
        "upload_jobs", "folder_rules");
  }

  // Maps each DAO interface to the type converters its implementation reports needing. The runtime
  // uses this to check that the required converters were supplied.
  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(MediaDao.class, MediaDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CollectionDao.class, CollectionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(BackupDao.class, BackupDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // Returns an empty set, since the schema is at version 1 and no auto-migration specs are
  // declared.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Returns an empty list, since no auto-migrations are defined for this schema.
  @Override
  public List<Migration> getAutoMigrations(
      final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  // Double-checked lazy getter: the lock-free read of the volatile field returns at once after the
  // first call. Only the first callers synchronize on the database object.
  @Override
  public MediaDao mediaDao() {
    if (_mediaDao != null) {
      return _mediaDao;
    } else {
      // The lock is the database instance itself, so this block shares its monitor with any other
      // code that synchronizes on this object.
      synchronized(this) {
        // Checked again inside the lock, because another thread may have built the DAO between the
        // first check and taking the lock. This keeps it to one instance per database.
        if(_mediaDao == null) {
          _mediaDao = new MediaDao_Impl(this);
        }
        // Returns from inside the lock, so the caller gets the instance this thread either saw or
        // created.
        return _mediaDao;
      }
    }
  }

  // Same lazy double-checked pattern as mediaDao, creating one CollectionDao_Impl bound to this
  // database.
  @Override
  public CollectionDao collectionDao() {
    if (_collectionDao != null) {
      return _collectionDao;
    } else {
      synchronized(this) {
        if(_collectionDao == null) {
          _collectionDao = new CollectionDao_Impl(this);
        }
        return _collectionDao;
      }
    }
  }

  // Same lazy double-checked pattern as mediaDao, creating one BackupDao_Impl bound to this
  // database.
  @Override
  public BackupDao backupDao() {
    if (_backupDao != null) {
      return _backupDao;
    } else {
      synchronized(this) {
        if(_backupDao == null) {
          _backupDao = new BackupDao_Impl(this);
        }
        return _backupDao;
      }
    }
  }
}
