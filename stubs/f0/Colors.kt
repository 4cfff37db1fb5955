package f0

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor

/** SolidColor, Color.Black, Color.White (packed) and Color.copy(alpha) (packed) under their minified names. */
typealias S_2 = SolidColor

object u_2 {
    val b = Color.Black
    @JvmField val c: Long = Color.White.value.toLong()
    @JvmStatic fun c(alpha: Float, color: Long): Long = Color(color.toULong()).copy(alpha = alpha).value.toLong()
}
