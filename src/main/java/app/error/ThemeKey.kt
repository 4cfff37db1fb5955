package app.error

import android.content.res.Resources

/**
 * Cache key for a [Resources.Theme] paired with a fixed resource id.
 */
class ThemeKey(val theme: Resources.Theme) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is ThemeKey && theme == other.theme
    }

    /**
     * The fixed id is only mixed into the hash; equality compares the theme alone.
     */
    override fun hashCode(): Int = 31 * theme.hashCode() + 2131427329

    override fun toString(): String = "Key(theme=$theme, id=2131427329)"
}
