/*
 * Reports a square size taken from the context's display metrics. Two providers are equal when
 * their contexts are equal.
 */
package app.geometry

import android.content.Context

public class ScreenSizeProvider(
    public val context: Context,
) : SizeProvider {
    public override suspend fun size(): Size {
        val metrics = context.getResources().getDisplayMetrics()
        // Both sides use the longer dimension, so a 1080 by 2400 display gives 2400 by 2400.
        val side = Pixels(Math.max(metrics.widthPixels, metrics.heightPixels))
        return Size(side, side)
    }

    public override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        return other is ScreenSizeProvider && context == other.context
    }

    public override fun hashCode(): Int = context.hashCode()
}
