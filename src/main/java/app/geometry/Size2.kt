package app.geometry

import app.core.Checks

/** A width and a height. */
public data class Size(
    public val width: Checks,
    public val height: Checks,
) {
    public companion object {
        /**
         * A single shared Size with both sides Checks.Original.
         */
        public val ORIGINAL: Size = Size(Checks.Original, Checks.Original)
    }
}
