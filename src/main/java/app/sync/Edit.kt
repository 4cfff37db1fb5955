/*
 * Media action that holds a URI together with its MIME type and display name.
 */
package app.sync

import android.net.Uri

data class Edit(val uri: Uri, val mimeType: String, val displayName: String) : MediaAction
