/*
 * Runs the host's scrollByOffset semantics action with an offset packed as (0, offsetX) and
 * returns the y component of the offset that action reports.
 */
package app.lanrevan

import app.core.Checks
import app.math.PackedOffset
import app.semantics.ScrollActions
import app.semantics.ScrollProperties
import app.semantics.ScrollRange
import app.util.Lazy

class OffsetSampler(private val holder: SettingsFormat) {
    suspend fun sample(offsetX: Float): Float {
        // Fails when the host config holds no scrollByOffset action.
        val function = (holder.host.config.values[ScrollActions.scrollByOffset]
            ?: Checks.fail("Required value was null.")) as suspend (PackedOffset) -> Any
        val scroller = holder.host.config.require(ScrollProperties.scrollRange) as ScrollRange
        // Scrolls along the second axis only; the first component stays zero.
        val state = Lazy.packFloats(0.0f, offsetX)
        val result = function(PackedOffset(state)) as PackedOffset
        return PackedOffset.y(result.packed)
    }
}
