/*
 * Pairs a cached Bitmap with string extras; equals and hashCode combine both fields, using the
 * Bitmap's own equals and hashCode.
 */
package app.cache

import android.graphics.Bitmap

class CacheValue(val bitmap: Bitmap, val extras: Map<String, String>) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CacheValue) return false
        return bitmap == other.bitmap && extras == other.extras
    }

    override fun hashCode(): Int {
        return 31 * bitmap.hashCode() + extras.hashCode()
    }

    override fun toString(): String {
        return "Value(bitmap=$bitmap, extras=$extras)"
    }
}
