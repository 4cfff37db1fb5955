/*
 * Reads and writes rows of media_items for MediaDao. Each public method packs its arguments into a
 * call object or lambda and passes it, with __db, to h3.f_2.Q (methods taking a Continuation) or
 * to Z2.s_2.x (methods returning a Flow, along with the table names the query reads). The SQL runs
 * in the static exec* workers and the private query methods, which receive a Q2.a_2 connection.
 * They prepare and bind the statement, then either map rows through readItems in COLUMNS order or
 * step once through runUpdate and return the changed-row count. Whole-row writes go through one
 * upsert adapter that binds through bindMediaItem, and execObserveWithBackup also calls
 * BackupDao_Impl's workers on the same connection.
 */
package net.lorvalor.media.data;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.EntityUpsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.SQLiteConnectionUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Room-style DAO for media_items, in the shape of BackupDao_Impl: each query runs in a static
 * worker on a connection, reached through the *DaoCall helpers or a lambda. The SQL here is the
 * SQL of MediaDao's @Query annotations; enum columns hold the converters' text.
 */
public final class MediaDao_Impl implements MediaDao {
    /**
     * The 32 columns in a fixed order. This order drives the INSERT list, the UPDATE SET list, the
     * parameter numbers in bindMediaItem and the by-name lookup in readItems, so a column belongs
     * at the same position in all of them and in the INSERT's literal placeholder count.
     */
    private static final String[] COLUMNS = {"stable_id", "origin_device_id", "media_store_id", "volume_name",
            "content_uri", "document_uri", "display_name", "relative_path", "folder_id", "mime_type", "extension",
            "media_kind", "size_bytes", "sha256", "width", "height", "duration_ms", "orientation_degrees",
            "date_taken_at", "date_added_at", "date_modified_at", "media_store_generation", "last_seen_at",
            "is_favorite", "is_trashed", "local_availability", "thumbnail_cache_path", "backup_state", "backup_error",
            "verified_at", "created_at", "updated_at"};

    /**
     * One instance turns the media kind, local availability and backup state enums into their
     * stored text and back, for every bind and read in this DAO.
     */
    private final MediaTypeConverters mediaTypeConverters = new MediaTypeConverters();
    /**
     * Besides being handed to the call helpers, it is cast to MediaDatabase in
     * execObserveWithBackup to reach the backup DAO.
     */
    private final RoomDatabase __db;
    /**
     * Built once in the constructor; execForItem and execItemList write through it.
     */
    private final EntityUpsertAdapter<MediaItemEntity> __upsertAdapterOfMediaItemEntity;

    public MediaDao_Impl(RoomDatabase db) {
        __db = db;
        // Insert first and, on an existing stable_id, update every column, as the BackupDao_Impl
        // upserts do; an INSERT OR REPLACE would cascade-delete the item's parts and references.
        __upsertAdapterOfMediaItemEntity = new EntityUpsertAdapter<>(new EntityInsertAdapter<MediaItemEntity>() {
            @Override
            protected void bind(SQLiteStatement statement, MediaItemEntity entity) {
                bindMediaItem(statement, entity);
            }

            @Override
            protected String createQuery() {
                // String.join puts a backtick, a comma and a backtick between names, giving
                // `stable_id`,`origin_device_id`,…,`updated_at`, followed by 32 question marks,
                // one per entry of COLUMNS.
                return "INSERT INTO `media_items` (`" + String.join("`,`", COLUMNS) + "`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        }, new EntityDeleteOrUpdateAdapter<MediaItemEntity>() {
            @Override
            protected void bind(SQLiteStatement statement, MediaItemEntity entity) {
                // Parameters 1 to 32 take the new values, stable_id included, so the key is
                // rewritten with its own value.
                bindMediaItem(statement, entity);
                // Parameter 33 is the WHERE stable_id, the one placeholder after the SET list.
                statement.bindText(33, entity.getStableId());
            }

            @Override
            protected String createQuery() {
                // For the first two names the join yields stable_id` = ?,`origin_device_id, and
                // the leading backtick and the trailing ` = ? complete `stable_id` =
                // ?,`origin_device_id` = ?, up to `updated_at` = ?.
                return "UPDATE `media_items` SET `" + String.join("` = ?,`", COLUMNS) + "` = ? WHERE `stable_id` = ?";
            }
        });
    }

    // Parameter numbers follow COLUMNS, stable_id first and updated_at 32nd.
    private void bindMediaItem(SQLiteStatement statement, MediaItemEntity entity) {
        statement.bindText(1, entity.getStableId());
        statement.bindText(2, entity.getOriginDeviceId());
        // Nullable columns go through bindNullableLong or bindNullableText, which bind SQL NULL
        // for a missing value.
        bindNullableLong(statement, 3, entity.getMediaStoreId());
        statement.bindText(4, entity.getVolumeName());
        bindNullableText(statement, 5, entity.getContentUri());
        bindNullableText(statement, 6, entity.getDocumentUri());
        statement.bindText(7, entity.getDisplayName());
        statement.bindText(8, entity.getRelativePath());
        bindNullableText(statement, 9, entity.getFolderId());
        statement.bindText(10, entity.getMimeType());
        statement.bindText(11, entity.getExtension());
        // The queries below compare enum columns with literals such as 'VIDEO', 'VERIFIED' and
        // 'REMOTE_ONLY', so the converter's text has to match those spellings.
        statement.bindText(12, mediaTypeConverters.mediaKindToString(entity.getMediaKind()));
        statement.bindLong(13, entity.getSizeBytes());
        bindNullableText(statement, 14, entity.getSha256());
        // Integer fields are widened to Long for binding, and null stays null.
        bindNullableLong(statement, 15, entity.getWidth() == null ? null : entity.getWidth().longValue());
        bindNullableLong(statement, 16, entity.getHeight() == null ? null : entity.getHeight().longValue());
        bindNullableLong(statement, 17, entity.getDurationMs());
        bindNullableLong(statement, 18, entity.getOrientationDegrees() == null ? null : entity.getOrientationDegrees().longValue());
        bindNullableLong(statement, 19, entity.getDateTakenAt());
        statement.bindLong(20, entity.getDateAddedAt());
        statement.bindLong(21, entity.getDateModifiedAt());
        bindNullableLong(statement, 22, entity.getMediaStoreGeneration());
        statement.bindLong(23, entity.getLastSeenAt());
        // Booleans are stored as 1 or 0; readItems reads any non-zero value as true.
        statement.bindLong(24, entity.isFavorite() ? 1L : 0L);
        statement.bindLong(25, entity.isTrashed() ? 1L : 0L);
        statement.bindText(26, mediaTypeConverters.localAvailabilityToString(entity.getLocalAvailability()));
        bindNullableText(statement, 27, entity.getThumbnailCachePath());
        statement.bindText(28, mediaTypeConverters.backupStateToString(entity.getBackupState()));
        bindNullableText(statement, 29, entity.getBackupError());
        bindNullableLong(statement, 30, entity.getVerifiedAt());
        statement.bindLong(31, entity.getCreatedAt());
        statement.bindLong(32, entity.getUpdatedAt());
    }

    private static void bindNullableText(SQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindText(index, value);
        }
    }

    private static void bindNullableLong(SQLiteStatement statement, int index, Long value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindLong(index, value);
        }
    }

    private static Long nullableLong(SQLiteStatement statement, int index) {
        // Checks for NULL first, so a NULL cell gives null rather than the 0 that getLong would
        // return.
        return statement.isNull(index) ? null : statement.getLong(index);
    }

    private static Integer nullableInt(SQLiteStatement statement, int index) {
        // The stored long is narrowed with an int cast, so width, height and orientation must fit
        // in an Int.
        return statement.isNull(index) ? null : (int) statement.getLong(index);
    }

    private static String nullableText(SQLiteStatement statement, int index) {
        return statement.isNull(index) ? null : statement.getText(index);
    }

    /** Reads every row of a SELECT * (or m.*) over media_items. */
    private List<MediaItemEntity> readItems(SQLiteStatement statement) {
        try {
            // Positions are looked up by name once, before the loop, so SELECT * and m.* both work
            // whatever order the columns come back in.
            int[] index = new int[COLUMNS.length];
            for (int i = 0; i < COLUMNS.length; i++) {
                // getColumnIndexOrThrow throws when a name is absent, so every SELECT handed to
                // readItems must return all 32 columns.
                index[i] = SQLiteStatementUtil.getColumnIndexOrThrow(statement, COLUMNS[i]);
            }
            List<MediaItemEntity> list = new ArrayList<>();
            // step returns false after the last row, so an empty result gives an empty list.
            while (statement.step()) {
                // Arguments follow COLUMNS, from index[0] for stable_id to index[31] for
                // updated_at; NOT NULL columns are read straight with getText or getLong.
                list.add(new MediaItemEntity(statement.getText(index[0]), statement.getText(index[1]),
                        nullableLong(statement, index[2]), statement.getText(index[3]), nullableText(statement, index[4]),
                        nullableText(statement, index[5]), statement.getText(index[6]), statement.getText(index[7]),
                        nullableText(statement, index[8]), statement.getText(index[9]), statement.getText(index[10]),
                        mediaTypeConverters.stringToMediaKind(statement.getText(index[11])), statement.getLong(index[12]),
                        nullableText(statement, index[13]), nullableInt(statement, index[14]),
                        nullableInt(statement, index[15]), nullableLong(statement, index[16]),
                        nullableInt(statement, index[17]), nullableLong(statement, index[18]),
                        statement.getLong(index[19]), statement.getLong(index[20]), nullableLong(statement, index[21]),
                        statement.getLong(index[22]), statement.getLong(index[23]) != 0, statement.getLong(index[24]) != 0,
                        mediaTypeConverters.stringToLocalAvailability(statement.getText(index[25])),
                        nullableText(statement, index[26]),
                        mediaTypeConverters.stringToBackupState(statement.getText(index[27])),
                        nullableText(statement, index[28]), nullableLong(statement, index[29]),
                        statement.getLong(index[30]), statement.getLong(index[31])));
            }
            return list;
        } finally {
            // The statement is closed whether reading finishes or throws, so callers never close
            // it themselves.
            statement.close();
        }
    }

    private MediaItemEntity readFirst(SQLiteStatement statement) {
        // Reads every row and keeps the first; the content_uri lookup adds LIMIT 1, and with no
        // rows the result is null.
        List<MediaItemEntity> items = readItems(statement);
        return items.isEmpty() ? null : items.get(0);
    }

    private static SQLiteStatement prepare(Q2.a_2 connection, String sql, String text) {
        // Binds only parameter 1; callers whose SQL has more placeholders bind the rest
        // afterwards, as observeAlbum and observeFolder do with parameter 2.
        SQLiteStatement statement = connection.prepare(sql);
        statement.bindText(1, text);
        return statement;
    }

    private static Integer runUpdate(Q2.a_2 connection, SQLiteStatement statement) {
        try {
            // Write statements are stepped once; the statement is closed even if the step throws.
            statement.step();
        } finally {
            statement.close();
        }
        // The count comes from the connection after the statement is closed, so the mark methods
        // return 0 when their WHERE matched no row.
        return SQLiteConnectionUtil.getTotalChangedRows(connection);
    }

    // Static entry points invoked by the callbacks that run on a database connection.
    public static MediaItemEntity execGetByStableId(MediaDao_Impl impl, String stableId, Q2.a_2 connection) {
        return impl.readFirst(prepare(connection, "SELECT * FROM media_items WHERE stable_id = ?", stableId));
    }

    public static MediaItemEntity execGetByLocalUri(MediaDao_Impl impl, String localUri, Q2.a_2 connection) {
        // When several rows share a content_uri, LIMIT 1 returns one of them, and with no ORDER BY
        // SQLite chooses which.
        return impl.readFirst(prepare(connection, "SELECT * FROM media_items WHERE content_uri = ? LIMIT 1", localUri));
    }

    public static MediaItemEntity execObserveByStableId(MediaDao_Impl impl, String stableId, Q2.a_2 connection) {
        // Same query as the one-shot lookup; only the caller differs.
        return execGetByStableId(impl, stableId, connection);
    }

    /** The media row with its parts and remote references, read on the same connection. */
    public static MediaWithBackup execObserveWithBackup(MediaDao_Impl impl, String stableId, Q2.a_2 connection) {
        MediaItemEntity media = execGetByStableId(impl, stableId, connection);
        // With no media row, the backup tables are not read at all.
        if (media == null) {
            return null;
        }
        // Parts and remote references are read with BackupDao_Impl's own workers on this same
        // connection.
        BackupDao_Impl backupDao = (BackupDao_Impl) ((MediaDatabase) impl.__db).backupDao();
        return new MediaWithBackup(media, BackupDao_Impl.execGetParts(backupDao, stableId, connection),
                BackupDao_Impl.execGetRemoteReferences(backupDao, stableId, connection));
    }

    public static List execObserveMedia(MediaDao_Impl impl, boolean includeHidden, Q2.a_2 connection) {
        // The bound flag short-circuits the filter: true matches every row, false keeps only rows
        // with is_trashed = 0. Rows are newest taken first, with date_modified_at breaking ties,
        // and SQLite puts NULL dates last in a DESC order.
        SQLiteStatement statement = connection.prepare("SELECT * FROM media_items WHERE (? OR is_trashed = 0) ORDER BY date_taken_at DESC, date_modified_at DESC");
        statement.bindBoolean(1, includeHidden);
        return impl.readItems(statement);
    }

    public static List execObserveAlbumMedia(MediaDao_Impl impl, boolean includeHidden, Q2.a_2 connection) {
        // Keeps only items that appear in at least one album_media row, with the same trash filter
        // as observeMedia.
        SQLiteStatement statement = connection.prepare("SELECT * FROM media_items WHERE (? OR is_trashed = 0) AND stable_id IN (SELECT media_stable_id FROM album_media) ORDER BY date_taken_at DESC");
        statement.bindBoolean(1, includeHidden);
        return impl.readItems(statement);
    }

    public static List execGetAllActive(MediaDao_Impl impl, Q2.a_2 connection) {
        // Every row except those whose only copy is remote; trashed rows are included.
        return impl.readItems(connection.prepare("SELECT * FROM media_items WHERE local_availability <> 'REMOTE_ONLY'"));
    }

    public static List execGetLocalCandidates(MediaDao_Impl impl, Q2.a_2 connection) {
        // Like getAllActive, but the row also needs a content_uri, and results are newest taken
        // first.
        return impl.readItems(connection.prepare("SELECT * FROM media_items WHERE local_availability <> 'REMOTE_ONLY' AND content_uri IS NOT NULL ORDER BY date_taken_at DESC"));
    }

    public static List execGetDeletePending(MediaDao_Impl impl, Q2.a_2 connection) {
        return impl.readItems(connection.prepare("SELECT * FROM media_items WHERE local_availability = 'DELETE_PENDING'"));
    }

    public static Integer execMarkRemoteOnlyAfterLocalDelete(long deletedAtLocal, String stableId, Q2.a_2 connection) {
        // Clears both local URIs together with the availability change, so the row no longer
        // points at the deleted file; it returns 0 when no row has this stable id.
        SQLiteStatement statement = connection.prepare("UPDATE media_items SET local_availability = 'REMOTE_ONLY', content_uri = NULL, document_uri = NULL, updated_at = ? WHERE stable_id = ?");
        statement.bindLong(1, deletedAtLocal);
        statement.bindText(2, stableId);
        return runUpdate(connection, statement);
    }

    public static Integer execMarkAllLocalMissing(long updatedAt, String stableId, Q2.a_2 connection) {
        // Only rows still marked AVAILABLE or DELETE_PENDING that already lack a content_uri are
        // changed, and their backup state goes back to NOT_BACKED_UP.
        SQLiteStatement statement = connection.prepare("UPDATE media_items SET local_availability = 'MISSING', backup_state = 'NOT_BACKED_UP', updated_at = ? WHERE content_uri IS NULL AND local_availability IN ('AVAILABLE', 'DELETE_PENDING') AND stable_id = ?");
        statement.bindLong(1, updatedAt);
        statement.bindText(2, stableId);
        return runUpdate(connection, statement);
    }

    public static Integer execMarkDeletePendingIfVerified(long expectedSizeBytes, long updatedAt, String stableId, Q2.a_2 connection) {
        // The switch happens only for a VERIFIED row with verified_at set whose size still equals
        // expectedSizeBytes. For example, expecting 1000 bytes when the row now says 1200 changes
        // nothing and returns 0.
        SQLiteStatement statement = connection.prepare("UPDATE media_items SET local_availability = 'DELETE_PENDING', updated_at = ? WHERE stable_id = ? AND size_bytes = ? AND backup_state = 'VERIFIED' AND verified_at IS NOT NULL");
        statement.bindLong(1, updatedAt);
        statement.bindText(2, stableId);
        // Parameters are numbered by their place in the SQL: updated_at first, then stable_id,
        // then the size.
        statement.bindLong(3, expectedSizeBytes);
        return runUpdate(connection, statement);
    }

    public static Integer execMarkLocalMissingBeforeScan(long scanStartedAt, long updatedAt, String stableId, Q2.a_2 connection) {
        // updated_at < ? limits this to rows not written since the scan began: with a scan started
        // at 1000, a row updated at 1500 keeps its state and the call returns 0.
        SQLiteStatement statement = connection.prepare("UPDATE media_items SET local_availability = 'MISSING', backup_state = 'NOT_BACKED_UP', updated_at = ?, backup_error = 'Local file missing before deletion' WHERE stable_id = ? AND local_availability IN ('AVAILABLE', 'DELETE_PENDING') AND content_uri IS NOT NULL AND updated_at < ?");
        statement.bindLong(1, updatedAt);
        statement.bindText(2, stableId);
        statement.bindLong(3, scanStartedAt);
        return runUpdate(connection, statement);
    }

    public static Integer execUpdateLocalAvailability(MediaDao_Impl impl, LocalAvailability availability, String contentUri, String documentUri,
            long updatedAt, String stableId, Q2.a_2 connection) {
        // Both URIs are set as given, so a null clears the stored value.
        SQLiteStatement statement = connection.prepare("UPDATE media_items SET local_availability = ?, content_uri = ?, document_uri = ?, updated_at = ? WHERE stable_id = ?");
        statement.bindText(1, impl.mediaTypeConverters.localAvailabilityToString(availability));
        bindNullableText(statement, 2, contentUri);
        bindNullableText(statement, 3, documentUri);
        statement.bindLong(4, updatedAt);
        statement.bindText(5, stableId);
        return runUpdate(connection, statement);
    }

    public static Integer execUpdateBackupState(MediaDao_Impl impl, BackupState state, String error, Long verifiedAt, long updatedAt,
            String stableId, Q2.a_2 connection) {
        // A null error or verifiedAt clears the stored value, since every column in the SET is
        // written.
        SQLiteStatement statement = connection.prepare("UPDATE media_items SET backup_state = ?, backup_error = ?, verified_at = ?, updated_at = ? WHERE stable_id = ?");
        statement.bindText(1, impl.mediaTypeConverters.backupStateToString(state));
        bindNullableText(statement, 2, error);
        bindNullableLong(statement, 3, verifiedAt);
        statement.bindLong(4, updatedAt);
        statement.bindText(5, stableId);
        return runUpdate(connection, statement);
    }

    /** Largest videos first, photos last. */
    public static List execGetVerifiedLocalCandidates(MediaDao_Impl impl, int limit, Q2.a_2 connection) {
        // The CASE gives VIDEO 0, kinds other than PHOTO 1 and PHOTO 3, so the order is videos,
        // other kinds, then photos, each by size. For example, a 2 GB video, a 50 MB video, then a
        // 300 MB photo. Only DELETE_PENDING, verified, hashed rows qualify, and at most limit of
        // them are returned.
        SQLiteStatement statement = connection.prepare("SELECT * FROM media_items WHERE local_availability = 'DELETE_PENDING' AND backup_state = 'VERIFIED' AND verified_at IS NOT NULL AND sha256 IS NOT NULL ORDER BY CASE media_kind WHEN 'VIDEO' THEN 0 WHEN 'PHOTO' THEN 3 ELSE 1 END, size_bytes DESC LIMIT ?");
        statement.bindLong(1, limit);
        return impl.readItems(statement);
    }

    /** The sql holds one IN placeholder per stable id. */
    public static Integer execBoundCollection(String sql, Collection stableIds, Q2.a_2 connection) {
        SQLiteStatement statement = connection.prepare(sql);
        int argIndex = 1;
        for (Object stableId : stableIds) {
            // Ids are bound in the collection's iteration order to parameters 1, 2, 3 and so on;
            // their count has to equal the placeholders in sql.
            statement.bindText(argIndex++, (String) stableId);
        }
        return runUpdate(connection, statement);
    }

    public static kotlin.Unit execItemList(MediaDao_Impl impl, List items, Q2.a_2 connection) {
        // The adapter tries the INSERT for each item and runs the UPDATE for any stable_id that
        // already exists.
        impl.__upsertAdapterOfMediaItemEntity.upsert(connection, (Iterable<MediaItemEntity>) items);
        return kotlin.Unit.INSTANCE;
    }

    public static List execForKind(MediaDao_Impl impl, MediaKind kind, Q2.a_2 connection) {
        // Trashed rows are always left out here; there is no includeHidden flag.
        return impl.readItems(prepare(connection, "SELECT * FROM media_items WHERE is_trashed = 0 AND media_kind = ? ORDER BY date_taken_at DESC",
                impl.mediaTypeConverters.mediaKindToString(kind)));
    }

    public static kotlin.Unit execForItem(MediaDao_Impl impl, MediaItemEntity item, Q2.a_2 connection) {
        impl.__upsertAdapterOfMediaItemEntity.upsert(connection, item);
        return kotlin.Unit.INSTANCE;
    }

    private List observeAlbum(String albumId, boolean includeHidden, Q2.a_2 connection) {
        // m.* returns unprefixed column names, which readItems finds by name; an item appears once
        // for each album_media row that links it to this album.
        SQLiteStatement statement = prepare(connection, "SELECT m.* FROM media_items AS m INNER JOIN album_media AS am ON am.media_stable_id = m.stable_id WHERE am.album_id = ? AND (? OR m.is_trashed = 0) ORDER BY m.date_taken_at DESC", albumId);
        // Parameter 2 is the includeHidden flag; prepare has already bound the album id as
        // parameter 1.
        statement.bindBoolean(2, includeHidden);
        return readItems(statement);
    }

    private List observeFolder(String folderId, boolean includeHidden, Q2.a_2 connection) {
        // Same trash filter and newest-first order as observeAlbum, on the folder_id column
        // instead of a join.
        SQLiteStatement statement = prepare(connection, "SELECT * FROM media_items WHERE folder_id = ? AND (? OR is_trashed = 0) ORDER BY date_taken_at DESC", folderId);
        statement.bindBoolean(2, includeHidden);
        return readItems(statement);
    }

    // The query text is bound once per LIKE, as Room binds a named parameter used five times.
    private List search(String query, int limit, Q2.a_2 connection) {
        // Matches the text anywhere in the name, path, origin device id, MIME type or the name of
        // an album holding the item; % and _ in the query act as LIKE wildcards. For example,
        // "IMG" matches IMG_0001.jpg.
        SQLiteStatement statement = connection.prepare("SELECT * FROM media_items WHERE is_trashed = 0 AND ("
                + " display_name LIKE '%' || ? || '%'"
                + " OR relative_path LIKE '%' || ? || '%'"
                + " OR origin_device_id LIKE '%' || ? || '%'"
                + " OR stable_id IN (SELECT am.media_stable_id FROM album_media AS am INNER JOIN albums AS a ON a.album_id = am.album_id WHERE a.display_name LIKE '%' || ? || '%')"
                + " OR mime_type LIKE '%' || ? || '%'"
                + ") ORDER BY date_taken_at DESC, date_modified_at DESC LIMIT ?");
        for (int argIndex = 1; argIndex <= 5; argIndex++) {
            statement.bindText(argIndex, query);
        }
        // The limit is parameter 6, after the five copies of the query text.
        statement.bindLong(6, limit);
        return readItems(statement);
    }

    private static Integer updateThumbnailPath(String stableId, String thumbnailPath, long updatedAt, Q2.a_2 connection) {
        SQLiteStatement statement = connection.prepare("UPDATE media_items SET thumbnail_cache_path = ?, updated_at = ? WHERE stable_id = ?");
        // Bound with bindText, so thumbnailPath has to be non-null.
        statement.bindText(1, thumbnailPath);
        statement.bindLong(2, updatedAt);
        statement.bindText(3, stableId);
        return runUpdate(connection, statement);
    }

    private static Long observeSpaceSavings(Q2.a_2 connection) {
        // Sums size_bytes only for local, verified rows with verified_at set; other rows add 0,
        // and COALESCE turns an empty table's NULL into 0.
        SQLiteStatement statement = connection.prepare("SELECT COALESCE(SUM(CASE WHEN local_availability = 'AVAILABLE' AND backup_state = 'VERIFIED' AND verified_at IS NOT NULL THEN size_bytes ELSE 0 END), 0) FROM media_items");
        try {
            statement.step();
            // An aggregate without GROUP BY yields exactly one row, so a single step reaches
            // column 0.
            return statement.getLong(0);
        } finally {
            statement.close();
        }
    }

    private static BackupCounts observeBackupCounts(Q2.a_2 connection) {
        SQLiteStatement statement = connection.prepare("SELECT"
                + " SUM(CASE WHEN backup_state = 'VERIFIED' AND local_availability = 'AVAILABLE' THEN 1 ELSE 0 END) AS backedUpCount,"
                + " SUM(CASE WHEN backup_state = 'VERIFIED' AND verified_at IS NOT NULL THEN 1 ELSE 0 END) AS safeCount,"
                + " SUM(CASE WHEN backup_state = 'VERIFIED' AND verified_at IS NOT NULL AND local_availability = 'AVAILABLE' THEN size_bytes ELSE 0 END) AS reclaimableBytes"
                + " FROM media_items");
        try {
            // One row always comes back; on an empty table its SUMs are NULL and read as 0.
            statement.step();
            // The two counts are narrowed to int; the byte total stays a long.
            return new BackupCounts((int) statement.getLong(0), (int) statement.getLong(1), statement.getLong(2));
        } finally {
            statement.close();
        }
    }

    private List<VerifiedSpace> observeVerifiedSpace(BackupState verified, Q2.a_2 connection) {
        // One row per media_kind and local_availability pair among verified rows. For example,
        // three local photos of 1, 2 and 3 MB give PHOTO, AVAILABLE, 3 and 6 MB.
        SQLiteStatement statement = connection.prepare("SELECT media_kind AS kind, local_availability AS availability, COUNT(*) AS count, COALESCE(SUM(size_bytes), 0) AS bytes"
                + " FROM media_items"
                + " WHERE backup_state = ? AND verified_at IS NOT NULL GROUP BY media_kind, local_availability");
        try {
            // The state is bound through the converter, so callers pass the enum and the stored
            // text must match it.
            statement.bindText(1, mediaTypeConverters.backupStateToString(verified));
            List<VerifiedSpace> rows = new ArrayList<>();
            while (statement.step()) {
                // Columns are read by position, in the order of the SELECT: kind, availability,
                // count, bytes.
                rows.add(new VerifiedSpace(mediaTypeConverters.stringToMediaKind(statement.getText(0)),
                        mediaTypeConverters.stringToLocalAvailability(statement.getText(1)), statement.getLong(2), statement.getLong(3)));
            }
            return rows;
        } finally {
            statement.close();
        }
    }

    /**
     * Converters are created directly as a field of this class, so none are requested from the
     * database builder.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    // Every write passes false, true in the last two arguments and every read true, false, as in
    // BackupDao_Impl.
    @Override
    public Object getByStableId(String stableId, Continuation continuation) {
        return h3.f_2.Q(continuation, new MediaStringDaoCall(this, stableId, 0), __db, true, false);
    }

    @Override
    public Object getByLocalUri(String localUri, Continuation continuation) {
        return h3.f_2.Q(continuation, new MediaStringDaoCall(this, localUri, 1), __db, true, false);
    }

    @Override
    public Flow observeMedia(boolean includeHidden) {
        // Only media_items is listed, the one table this query reads.
        return Z2.s_2.x(__db, false, new String[]{"media_items"}, new MediaFlagDaoCall(this, includeHidden, 0));
    }

    @Override
    public Flow observeAlbum(String albumId, boolean includeHidden) {
        // album_media is listed as well, because the query joins it.
        return Z2.s_2.x(__db, false, new String[]{"media_items", "album_media"},
                connection -> observeAlbum(albumId, includeHidden, (Q2.a_2) connection));
    }

    @Override
    public Flow observeByKind(MediaKind kind) {
        // DaoOperationInvoker carries this DAO and the kind; the same class is used for both
        // upserts and deleteByStableIds with other numbers.
        return Z2.s_2.x(__db, false, new String[]{"media_items"}, new DaoOperationInvoker(5, this, kind));
    }

    @Override
    public Flow observeFolder(String folderId, boolean includeHidden) {
        return Z2.s_2.x(__db, false, new String[]{"media_items"},
                connection -> observeFolder(folderId, includeHidden, (Q2.a_2) connection));
    }

    @Override
    public Flow observeAlbumMedia(boolean includeHidden) {
        return Z2.s_2.x(__db, false, new String[]{"media_items", "album_media"}, new MediaFlagDaoCall(this, includeHidden, 1));
    }

    @Override
    public Flow search(String query, int limit) {
        // All three tables that the search reads are listed, including albums for the album-name
        // match.
        return Z2.s_2.x(__db, false, new String[]{"media_items", "album_media", "albums"},
                connection -> search(query, limit, (Q2.a_2) connection));
    }

    @Override
    public Object upsert(MediaItemEntity item, Continuation continuation) {
        // A single item goes through the same upsert adapter as a list.
        return h3.f_2.Q(continuation, new DaoOperationInvoker(6, this, item), __db, false, true);
    }

    @Override
    public Object upsert(List<MediaItemEntity> items, Continuation<? super kotlin.Unit> continuation) {
        return h3.f_2.Q(continuation, new DaoOperationInvoker(4, this, items), __db, false, true);
    }

    @Override
    public Object updateLocalAvailability(String stableId, LocalAvailability availability, String uri, String updatedAt,
            long localStateAt, Continuation continuation) {
        return h3.f_2.Q(continuation, new DaoUpdateCall(this, availability, uri, updatedAt, localStateAt, stableId), __db,
                false, true);
    }

    @Override
    public Object markRemoteOnlyAfterLocalDelete(String stableId, long deletedAtLocal, Continuation continuation) {
        return h3.f_2.Q(continuation, new MediaLongDaoCall(deletedAtLocal, stableId, 0), __db, false, true);
    }

    @Override
    public Object updateBackupState(String stableId, BackupState state, String error, Long verifiedAt, long updatedAt,
            Continuation continuation) {
        return h3.f_2.Q(continuation, new DaoUpdateCall(this, state, error, verifiedAt, updatedAt, stableId), __db, false,
                true);
    }

    @Override
    public Object updateThumbnailPath(String stableId, String thumbnailPath, long updatedAtMillis,
            Continuation continuation) {
        return h3.f_2.Q(continuation,
                connection -> updateThumbnailPath(stableId, thumbnailPath, updatedAtMillis, (Q2.a_2) connection), __db,
                false, true);
    }

    @Override
    public Flow observeWithBackup(String stableId) {
        // Unlike the other observers this passes true, and it lists backup_parts and
        // remote_references because the worker also reads parts and references.
        return Z2.s_2.x(__db, true, new String[]{"media_items", "backup_parts", "remote_references"},
                new MediaStringDaoCall(this, stableId, 3));
    }

    @Override
    public Object getAllActive(Continuation continuation) {
        return h3.f_2.Q(continuation, new MediaIndexDaoCall(this, 0), __db, true, false);
    }

    @Override
    public Object markDeletePendingIfVerified(String stableId, long expectedSizeBytes, long updatedAtMillis,
            Continuation continuation) {
        return h3.f_2.Q(continuation, new DaoLongStringCall(expectedSizeBytes, updatedAtMillis, stableId, 4), __db, false,
                true);
    }

    @Override
    public Object markAllLocalMissing(String stableId, long updatedAtMillis, Continuation continuation) {
        return h3.f_2.Q(continuation, new MediaLongDaoCall(updatedAtMillis, stableId, 1), __db, false, true);
    }

    @Override
    public Object getLocalCandidates(Continuation continuation) {
        return h3.f_2.Q(continuation, new MediaIndexDaoCall(this, 1), __db, true, false);
    }

    @Override
    public Object getDeletePending(Continuation continuation) {
        return h3.f_2.Q(continuation, new MediaIndexDaoCall(this, 2), __db, true, false);
    }

    @Override
    public Flow observeSpaceSavings() {
        // Passes the private observeSpaceSavings as a lambda, casting the connection it receives
        // to Q2.a_2.
        return Z2.s_2.x(__db, false, new String[]{"media_items"}, connection -> observeSpaceSavings((Q2.a_2) connection));
    }

    @Override
    public Flow observeVerifiedSpace(BackupState verified) {
        return Z2.s_2.x(__db, false, new String[]{"media_items"}, connection -> observeVerifiedSpace(verified, (Q2.a_2) connection));
    }

    @Override
    public Flow observeBackupCounts() {
        // The result is one BackupCounts per run, built from the single aggregate row.
        return Z2.s_2.x(__db, false, new String[]{"media_items"}, connection -> observeBackupCounts((Q2.a_2) connection));
    }

    @Override
    public Flow observeByStableId(String stableId) {
        // Observes one row by stable id; the flow's value is null while no row matches.
        return Z2.s_2.x(__db, false, new String[]{"media_items"}, new MediaStringDaoCall(this, stableId, 2));
    }

    @Override
    public Object markLocalMissingBeforeScan(String stableId, long scanStartedAtMillis, long updatedAtMillis,
            Continuation continuation) {
        return h3.f_2.Q(continuation, new DaoLongStringCall(scanStartedAtMillis, updatedAtMillis, stableId, 5), __db,
                false, true);
    }

    @Override
    public Object getVerifiedLocalCandidates(int limit, Continuation continuation) {
        // DaoIntObjectCall receives the limit, the number 1 and this DAO.
        return h3.f_2.Q(continuation, new DaoIntObjectCall(limit, 1, this), __db, true, false);
    }

    @Override
    public Object deleteByStableIds(Collection<String> stableIds, Continuation<? super kotlin.Unit> continuation) {
        // The SQL is built per call: its IN list holds one placeholder per id.
        StringBuilder builder = new StringBuilder("DELETE FROM media_items WHERE stable_id IN (");
        // For three ids appendPlaceholders writes ?,?,? so the statement ends IN (?,?,?).
        StringUtil.appendPlaceholders(builder, stableIds.size());
        String sql = builder.append(")").toString();
        // The finished SQL text and the ids go to DaoOperationInvoker, so the statement is built
        // before the call and bound inside it.
        return h3.f_2.Q(continuation, new DaoOperationInvoker(3, sql, stableIds), __db, false, true);
    }
}
