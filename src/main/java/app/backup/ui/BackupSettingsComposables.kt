package app.backup.ui

import android.content.Context
import android.content.Intent
import android.net.Uri

/** Opens a web address; a device without a browser just does nothing. */
fun openLink(context: Context, url: String) {
    try {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    } catch (_: Throwable) {
    }
}
