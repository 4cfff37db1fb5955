package graphics

import androidx.compose.ui.graphics.GraphicsLayerScope

/** androidx.compose.ui.graphics.GraphicsLayerScope under an invented name, with the setters the code calls. */
class LayerScope(private val scope: GraphicsLayerScope) {
    fun setScaleX(value: Float) { scope.scaleX = value }
    fun setScaleY(value: Float) { scope.scaleY = value }
    fun setTranslationX(value: Float) { scope.translationX = value }
    fun setTranslationY(value: Float) { scope.translationY = value }
}
