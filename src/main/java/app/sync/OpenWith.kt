/*
 * Media action that holds a URI, its MIME type and its display name.
 */
package app.sync

import android.net.Uri

data class OpenWith(val uri: Uri, val mimeType: String, val displayName: String) : MediaAction
