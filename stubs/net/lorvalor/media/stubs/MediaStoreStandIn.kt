// Stand-in for the device's MediaStore (authority "media"), which only a device has. Robolectric's
// own FakeMediaProvider keeps no sizes, dates or dimensions and mixes images with videos, so the pom
// switches it off (-Drobolectric.installFakeMediaProvider=false) and AndroidManifest.xml declares
// this one, which Robolectric creates on the first call to content://media, in the tests and at the
// start alike. Each row is a real file under filesDir/mediastore/<relative path>/<name>; the rows
// live in an in-memory table. It answers what the app asks: queries of the Images, Video and
// Downloads collections of any volume (by id too, with the caller's selection and sort), getType,
// reads and writes through openFile, insert and update (MediaSaver), delete (file and row). Size,
// modified date and, for images, width and height come from the file; a video's width, height and
// duration stay NULL (nothing here decodes video). Write and delete consent requests (call) get a
// PendingIntent naming the request.
package net.lorvalor.media.stubs

import android.app.PendingIntent
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.provider.MediaStore.MediaColumns
import java.io.File
import java.io.FileNotFoundException
import java.net.URLConnection

class MediaStoreStandIn : ContentProvider() {
    private val db: SQLiteDatabase by lazy {
        SQLiteDatabase.create(null).apply {
            execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, media_type INTEGER, _display_name TEXT, mime_type TEXT, _size INTEGER, date_added INTEGER, date_modified INTEGER, datetaken INTEGER, width INTEGER, height INTEGER, duration INTEGER, relative_path TEXT, bucket_display_name TEXT, volume_name TEXT, is_pending INTEGER DEFAULT 0, is_trashed INTEGER DEFAULT 0)")
        }
    }

    override fun onCreate() = true

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?) =
        db.query("files", projection, where(uri, selection), args(uri, selectionArgs), null, null, sortOrder)

    override fun getType(uri: Uri) = query(uri, arrayOf(MediaColumns.MIME_TYPE), null, null, null).use { if (it.moveToFirst()) it.getString(0) else null }

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val row = ContentValues(values)
        val relativePath = row.getAsString(MediaColumns.RELATIVE_PATH).trimEnd('/') + "/"
        val file = fileOf(context!!, relativePath, row.getAsString(MediaColumns.DISPLAY_NAME))
        file.parentFile!!.mkdirs()
        file.createNewFile()
        row.put(MediaColumns.DATA, file.path)
        row.put(MediaStore.Files.FileColumns.MEDIA_TYPE, when (uri.pathSegments[1]) { "images" -> 1; "video" -> 3; else -> 0 })
        row.put(MediaColumns.RELATIVE_PATH, relativePath)
        row.put(MediaColumns.BUCKET_DISPLAY_NAME, relativePath.trimEnd('/').substringAfterLast('/'))
        row.put(MediaColumns.VOLUME_NAME, MediaStore.VOLUME_EXTERNAL_PRIMARY)
        row.put(MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000)
        fromFile(row, file)
        return ContentUris.withAppendedId(uri, db.insert("files", null, row))
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        val count = db.update("files", values, where(uri, selection), args(uri, selectionArgs))
        // The file may have been written since the row was made.
        for ((id, file) in files(uri, selection, selectionArgs)) {
            db.update("files", ContentValues().also { fromFile(it, file) }, "_id=?", arrayOf(id.toString()))
        }
        return count
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        files(uri, selection, selectionArgs).forEach { it.second.delete() }
        return db.delete("files", where(uri, selection), args(uri, selectionArgs))
    }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        val file = files(uri, null, null).singleOrNull()?.second ?: throw FileNotFoundException(uri.toString())
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode))
    }

    // MediaStore.createWriteRequest / createDeleteRequest: the consent screen is the device's, so the
    // answer is a PendingIntent that names the request and its URIs; nothing here grants it.
    override fun call(method: String, arg: String?, extras: Bundle?): Bundle =
        Bundle().apply {
            val intent = Intent(method).putExtras(extras ?: Bundle())
            putParcelable("result", PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE))
        }

    private fun files(uri: Uri, selection: String?, selectionArgs: Array<String>?) =
        query(uri, arrayOf(MediaColumns._ID, MediaColumns.DATA), selection, selectionArgs, null).use {
            buildList { while (it.moveToNext()) add(it.getLong(0) to File(it.getString(1))) }
        }

    // content://media/<volume>/images/media[/id], .../video/media[/id], .../downloads[/id], .../file[/id]
    private fun where(uri: Uri, selection: String?) = listOfNotNull(
        selection?.let { "($it)" },
        when (uri.pathSegments[1]) { "images" -> "media_type=1"; "video" -> "media_type=3"; else -> null },
        id(uri)?.let { "_id=?" },
    ).joinToString(" AND ").ifEmpty { null }

    private fun args(uri: Uri, selectionArgs: Array<String>?) = (selectionArgs.orEmpty().toList() + listOfNotNull(id(uri))).toTypedArray()

    private fun id(uri: Uri) = uri.lastPathSegment?.takeIf { it.toLongOrNull() != null }

    private fun fromFile(row: ContentValues, file: File) {
        row.put(MediaColumns.SIZE, file.length())
        row.put(MediaColumns.DATE_MODIFIED, file.lastModified() / 1000)
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        if (mimeOf(file).startsWith("image/")) BitmapFactory.decodeFile(file.path, bounds)
        if (bounds.outWidth > 0) {
            row.put(MediaColumns.WIDTH, bounds.outWidth)
            row.put(MediaColumns.HEIGHT, bounds.outHeight)
        }
    }

    companion object {
        private fun mimeOf(file: File) = URLConnection.guessContentTypeFromName(file.name) ?: "application/octet-stream"

        private fun fileOf(context: Context, relativePath: String, name: String) = File(context.filesDir, "mediastore/${relativePath.trimEnd('/')}/$name")

        /**
         * Puts a copy of [file] into the stand-in under [relativePath] (e.g. "DCIM/Camera/"), as a
         * video or a photo by its name's extension, with the file's modified time, and returns its
         * content URI.
         */
        @JvmStatic
        fun add(context: Context, file: File, relativePath: String): Uri {
            file.copyTo(fileOf(context, relativePath, file.name), overwrite = true).setLastModified(file.lastModified())
            val mimeType = mimeOf(file)
            val collection = if (mimeType.startsWith("video/")) MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
            else MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
            return context.contentResolver.insert(collection, ContentValues().apply {
                put(MediaColumns.DISPLAY_NAME, file.name)
                put(MediaColumns.MIME_TYPE, mimeType)
                put(MediaColumns.RELATIVE_PATH, relativePath)
            })!!
        }
    }
}
