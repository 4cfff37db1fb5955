/*
 * Reads photo or video rows from the external MediaStore collections and turns each row into a
 * MediaFile tied to the given root document. The projection depends on API level and kind. Pending
 * rows are filtered out, and trashed rows too on R and later, with the newest-modified rows first.
 * The cursor walk checks for cancellation on each row. Each row gets a key of the form
 * mediastore:volume:kind:id, and the document ID is built from it. Missing text or numeric fields
 * get fallbacks instead of failing the scan.
 */
package app.media2

import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import kotlinx.coroutines.ensureActive
import java.util.Locale
import kotlin.coroutines.coroutineContext

class MediaStoreScanner(private val context: Context) {
    suspend fun queryMedia(
        rootDocumentId: String,
        kind: MediaKind2,
    ): List<MediaFile> {
        val resolver = this.context.contentResolver
        // VOLUME_EXTERNAL covers all external volumes on Q and later, unlike the primary-only
        // volume used when saving. Any kind other than PHOTO or VIDEO throws.
        val collection = when (kind) {
            MediaKind2.PHOTO -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL) else MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            MediaKind2.VIDEO -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL) else MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            else -> error("MediaStoreScanner handles photos and videos only")
        }
        // RELATIVE_PATH and VOLUME_NAME exist only from Q, so they are requested only there.
        // DURATION is added only for videos.
        val columns = buildList {
            add(MediaStore.MediaColumns._ID)
            add(MediaStore.MediaColumns.DISPLAY_NAME)
            add(MediaStore.MediaColumns.MIME_TYPE)
            add(MediaStore.MediaColumns.SIZE)
            add(MediaStore.MediaColumns.DATE_ADDED)
            add(MediaStore.MediaColumns.DATE_MODIFIED)
            add(MediaStore.MediaColumns.WIDTH)
            add(MediaStore.MediaColumns.HEIGHT)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                add(MediaStore.MediaColumns.RELATIVE_PATH)
                add(MediaStore.MediaColumns.VOLUME_NAME)
            }
            if (kind == MediaKind2.PHOTO) {
                add(MediaStore.MediaColumns.DATE_TAKEN)
                add(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME)
            } else {
                add(MediaStore.MediaColumns.DATE_TAKEN)
                add(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME)
                add(MediaStore.MediaColumns.DURATION)
            }
        }.distinct().toTypedArray()
        // Below Q the selection is null, so every row is returned. IS_TRASHED is filtered only
        // from R.
        val selection = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) "${MediaStore.MediaColumns.IS_PENDING}=0 AND ${MediaStore.MediaColumns.IS_TRASHED}=0"
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) "${MediaStore.MediaColumns.IS_PENDING}=0"
        else null
        // The Bundle form of the query carries the selection and the sort together. No arguments
        // are bound because the selection has no placeholders.
        val arguments = Bundle().apply {
            putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selection)
            putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, null)
            putStringArray(
                ContentResolver.QUERY_ARG_SORT_COLUMNS,
                arrayOf(MediaStore.MediaColumns.DATE_MODIFIED),
            )
            putInt(ContentResolver.QUERY_ARG_SORT_DIRECTION, ContentResolver.QUERY_SORT_DIRECTION_DESCENDING)
        }
        // A null cursor yields an empty list instead of an error.
        val cursor = resolver.query(collection, columns, arguments, null) ?: return emptyList()
        return buildList {
            cursor.use {
                val id = it.getColumnIndexOrThrow(MediaStore.MediaColumns._ID)
                val nameColumn = it.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME)
                val mime = it.getColumnIndexOrThrow(MediaStore.MediaColumns.MIME_TYPE)
                val size = it.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE)
                val added = it.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_ADDED)
                val modified = it.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_MODIFIED)
                val width = it.getColumnIndexOrThrow(MediaStore.MediaColumns.WIDTH)
                val height = it.getColumnIndexOrThrow(MediaStore.MediaColumns.HEIGHT)
                // Optional columns use getColumnIndex, which gives -1 when a column is absent, and
                // the reads below touch them only for a non-negative index. Required columns throw
                // if missing.
                val relativePath = it.getColumnIndex(MediaStore.MediaColumns.RELATIVE_PATH)
                val volumeName = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) it.getColumnIndex(MediaStore.MediaColumns.VOLUME_NAME) else -1
                val dateTaken = it.getColumnIndex(MediaStore.MediaColumns.DATE_TAKEN)
                val bucketName = it.getColumnIndex(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME)
                val duration = if (kind == MediaKind2.VIDEO) it.getColumnIndex(MediaStore.MediaColumns.DURATION) else -1
                while (it.moveToNext()) {
                    // A cancelled caller stops a long scan at the next row, and use still closes
                    // the cursor.
                    coroutineContext.ensureActive()
                    val mediaId = it.getLong(id)
                    val displayName = it.getString(nameColumn) ?: ""
                    // A row with no display name is named from its ID, for example media_42 for ID
                    // 42.
                    val name = displayName.ifBlank { "media_$mediaId" }
                    val pathValue = if (relativePath >= 0) it.getString(relativePath) ?: "" else ""
                    val bucketDisplayName = if (bucketName >= 0) it.getString(bucketName) ?: "" else ""
                    val volumeValue = if (volumeName >= 0) it.getString(volumeName) ?: "" else ""
                    // Fall back to the collection's volume segment when the row has none.
                    val volume = volumeValue.ifBlank {
                        collection.pathSegments.getOrNull(0).orEmpty().ifBlank { "external" }
                    }
                    val mediaKindName = kind.name.lowercase(Locale.ROOT)
                    // For example, photo ID 42 on volume external gives
                    // mediastore:external:photo:42, which stays the same across scans of the same
                    // row.
                    val relativeKey = "mediastore:$volume:$mediaKindName:$mediaId"
                    // DATE_MODIFIED and DATE_ADDED are in seconds, and multiplying by 1000 gives
                    // milliseconds, so 1700000000 becomes 1700000000000.
                    val modifiedAt = it.readLong(modified) * 1000L
                    val addedAt = it.readLong(added) * 1000L
                    // A non-positive taken value falls back to the added time. Unlike the two
                    // values above, it is used without scaling.
                    val takenAt = it.readLong(dateTaken).takeIf { value -> value > 0L } ?: addedAt
                    add(
                            MediaFile(
                                documentId = DocumentQueries.buildDocumentId(rootDocumentId, relativeKey),
                                relativeKey = relativeKey,
                                uri = ContentUris.withAppendedId(collection, mediaId),
                                volumeName = volume,
                                mediaId = mediaId,
                                name = name,
                                relativePathSafe = DocumentQueries.normalizePath(pathValue),
                                bucketName = bucketDisplayName.ifBlank {
                                    // Without a bucket name, the last folder of the relative path
                                    // is used, so DCIM/Camera/ gives Camera. An empty path gives a
                                    // fixed default label.
                                    pathValue.trimEnd('/').substringAfterLast('/').ifBlank { "Telefono" }
                                },
                                mimeType = it.getString(mime)?.ifBlank {
                                    if (kind == MediaKind2.PHOTO) "image/*" else "video/*"
                                } ?: if (kind == MediaKind2.PHOTO) "image/*" else "video/*",
                                kind = kind,
                                sizeBytes = it.readLong(size),
                                width = if (width < 0 || it.isNull(width)) 0 else it.getInt(width),
                                height = if (height < 0 || it.isNull(height)) 0 else it.getInt(height),
                                durationMs = it.readLong(duration),
                                takenAtMs = takenAt,
                                lastModifiedMs = modifiedAt,
                                localAvailable = true,
                            ),
                    )
                }
            }
        }
    }
}
