/*
 * Builds cache keys for Uri values. For android.resource URIs the current night-mode bits are
 * appended, so day and night variants are cached separately.
 */
package app.cachekey

import android.content.res.Configuration
import android.net.Uri
import app.request.KeyContext

class UriCacheKey : CacheKeyBuilder {

    override fun buildCacheKey(value: Any, context: KeyContext): String {
        // Any value that is not a Uri throws ClassCastException.
        val uri = value as Uri
        // Appiccica la modalità notte ai cache key degli URI android.resource.
        return if (uri.scheme == "android.resource") {
            val mode = context.androidContext.resources.configuration.uiMode and
                Configuration.UI_MODE_NIGHT_MASK
            "${uri}-$mode"
        } else {
            uri.toString()
        }
    }
}
