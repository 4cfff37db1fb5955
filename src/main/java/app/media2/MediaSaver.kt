/*
 * Copies a local file into shared storage through MediaStore and returns the new entry's content
 * URI. The collection comes from the MIME type prefix: images, videos, or anything else into
 * Downloads on Q and later and the generic files collection before Q. On Q and later the row is
 * inserted as pending, filled through an output stream, then marked not pending with its final
 * size. Any failure after the insert deletes the row before the error is rethrown.
 */
package app.media2

import android.content.ContentValues
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import app.media.content.ContentManager
import java.io.File

object MediaSaver {
    fun save(
        provider: ContentManager,
        localFile: File,
        mimeType: String,
        displayName: String,
        relativePath: String,
    ): Uri {
        // Missing or empty sources are refused before any MediaStore row exists, so nothing has to
        // be removed for them.
        if (!localFile.isFile || localFile.length() <= 0L) throw IllegalArgumentException("File remoto non disponibile")
        val resolver = provider.context.contentResolver
        val collection = if (mimeType.startsWith("image/")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY) else MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        } else if (mimeType.startsWith("video/")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY) else MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) MediaStore.Downloads.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY) else MediaStore.Files.getContentUri("external")
        }
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, displayName)
            // A blank MIME type is stored as the generic binary type, and the collection choice
            // above has already routed it to Downloads or files.
            put(MediaStore.MediaColumns.MIME_TYPE, mimeType.ifBlank { "application/octet-stream" })
            put(MediaStore.MediaColumns.SIZE, localFile.length())
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // A non-blank normalized path gets a trailing slash. Otherwise a fixed app folder
                // under Pictures, Movies or Download is picked by the same MIME prefix rules.
                val sharedPath = DocumentQueries.normalizePath(relativePath).takeIf(String::isNotBlank)?.let { "$it/" }
                    ?: if (mimeType.startsWith("image/")) "Pictures/Lorvalor Media/"
                    else if (mimeType.startsWith("video/")) "Movies/Lorvalor Media/"
                    else "Download/Lorvalor Media/"
                put(MediaStore.MediaColumns.RELATIVE_PATH, sharedPath)
                put(MediaStore.MediaColumns.IS_PENDING, 1)
            }
        }
        val mediaUri = resolver.insert(collection, values) ?: throw IllegalStateException("Android non ha creato il file $displayName")
        return try {
            (resolver.openOutputStream(mediaUri, "w")
                ?: throw IllegalStateException("Impossibile scrivere $mediaUri")).use { output ->
                localFile.inputStream().buffered().use { input -> input.copyTo(output, 1048576) }
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Clearing IS_PENDING publishes the entry to other apps, and the size is written
                // again after the copy has finished.
                resolver.update(mediaUri, ContentValues().apply { put(MediaStore.MediaColumns.IS_PENDING, 0); put(MediaStore.MediaColumns.SIZE, localFile.length()) }, null, null)
            }
            mediaUri
        } catch (error: Throwable) {
            // Drop the half-written entry before rethrowing.
            runCatching { resolver.delete(mediaUri, null, null) }
            throw error
        }
    }
}
