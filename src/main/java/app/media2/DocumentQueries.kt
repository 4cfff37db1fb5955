package app.media2

import android.database.Cursor
import net.lorvalor.media.data.LorvalorCaptionCodec

object DocumentQueries {
    /** The id of [key] under the root document [root], e.g. "device/mediastore:external_primary:photo:42". */
    fun buildDocumentId(root: String, key: String): String = "$root/$key"

    /** A relative path without leading or trailing slashes, the same form captions carry. */
    fun normalizePath(path: String): String = LorvalorCaptionCodec.sanitizeRelativePath(path)
}

/** 0 for an absent column (-1) or a NULL value. */
fun Cursor.readLong(index: Int): Long = if (index < 0 || isNull(index)) 0L else getLong(index)
