/*
 * Media action that bundles a URI with its MIME type and display name.
 */
package app.sync

import android.net.Uri

data class Share(val uri: Uri, val mimeType: String, val displayName: String) : MediaAction
