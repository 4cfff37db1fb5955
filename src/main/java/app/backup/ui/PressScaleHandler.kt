package app.backup.ui

import callbacks.TextCallback
import geometry.Offset
import graphics.LayerScope
import runtime.ReadableState
import runtime.ScaleAnimatable
import runtime.StateHolder

/**
 * Mode 0 applies the current scale and offset to a graphics layer; any other mode toggles
 * between the normal scale and a 2.5x zoom, resetting the offset when zooming out.
 */
class PressScaleHandler(
    @JvmField val scaleAnimatable: ScaleAnimatable,
    @JvmField val transformOrigin: StateHolder,
    @JvmField val mode: Int,
) : TextCallback {
    /**
     * In mode 0 obj must be a LayerScope; in any other mode it must be an Offset.
     */
    override fun invoke(obj: Any?): Any? {
        when (this.mode) {
            0 -> {
                obj as LayerScope
                val scaleAnimatable = this.scaleAnimatable
                // Both axes take the same value, so the zoom stays uniform. The translation comes
                // from the stored Offset.
                obj.setScaleX(scaleAnimatable.getFloat())
                obj.setScaleY(scaleAnimatable.getFloat())
                val transformOrigin: ReadableState = this.transformOrigin
                obj.setTranslationX(Offset.x((transformOrigin.value as Offset).packed))
                obj.setTranslationY(Offset.y((transformOrigin.value as Offset).packed))
                return Unit
            }

            else -> {
                obj as Offset
                val scaleAnimatable = this.scaleAnimatable
                // Any scale above 1.0 zooms out to 1.0 and resets the offset to Offset(0L). At 1.0
                // or below, it zooms to 2.5 and keeps the offset.
                if (scaleAnimatable.getFloat() > 1.0f) {
                    scaleAnimatable.setFloat(1.0f)
                    val origin = Offset(0L)
                    this.transformOrigin.value = origin
                } else {
                    scaleAnimatable.setFloat(2.5f)
                }
                return Unit
            }
        }
    }
}
