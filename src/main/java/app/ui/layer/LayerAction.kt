/*
 * Provides shared draw callbacks: kind 0 draws nothing, and every other kind fills the whole draw
 * area with LayerColors.fill.
 */
package app.ui.layer

import androidx.compose.ui.graphics.drawscope.DrawScope
import app.ui.graphics.LayerColors

class LayerAction(val kind: Int) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        when (kind) {
            0 -> {}
            else -> drawScope.drawRect(LayerColors.fill)
        }
    }

    companion object {
        @JvmField val EMPTY_ACTION: LayerAction = LayerAction(0)
        @JvmField val RESET_ACTION: LayerAction = LayerAction(1)
    }
}
