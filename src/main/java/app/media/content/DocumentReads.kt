package app.media.content

import android.content.Context
import android.net.Uri
import app.media2.DocumentQueries

/** One column of a document, or null when it is absent or the provider fails (as documentfile reads it). */
internal fun DocumentQueries.queryString(context: Context, uri: Uri, column: String): String? = runCatching {
    context.contentResolver.query(uri, arrayOf(column), null, null, null)?.use { if (it.moveToFirst() && !it.isNull(0)) it.getString(0) else null }
}.getOrNull()

/** One numeric column of a document, 0 when it is absent or the provider fails. */
internal fun DocumentQueries.queryLong(context: Context, uri: Uri, column: String): Long = runCatching {
    context.contentResolver.query(uri, arrayOf(column), null, null, null)?.use { if (it.moveToFirst() && !it.isNull(0)) it.getLong(0) else 0L }
}.getOrNull() ?: 0L

/** The key of a SAF file under a scan's prefix, in the form MediaStoreScanner gives its document ids. */
internal fun DocumentQueries.buildKey(prefix: String, rawPath: String): String = buildDocumentId(prefix, rawPath)
