package graphics

import androidx.compose.ui.graphics.Color

/** androidx.compose.ui.graphics.Color's constants under an invented name, packed: iconTint the viewer's white icons and fillColor a vector path's black fill. */
object ColorValue {
    @JvmField val iconTint: Long = Color.White.value.toLong()
    @JvmField val fillColor: Long = Color.Black.value.toLong()
}
