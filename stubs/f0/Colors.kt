package f0

import androidx.compose.ui.graphics.Color

/** Color.White (packed) and Color.copy(alpha) (packed) under their minified names. */
object u_2 {
    @JvmField val c: Long = Color.White.value.toLong()
    @JvmStatic fun c(alpha: Float, color: Long): Long = Color(color.toULong()).copy(alpha = alpha).value.toLong()
}
