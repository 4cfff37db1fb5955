package graphics

import androidx.compose.ui.graphics.Color

// Compose's Color.copy(alpha) on colours packed as Long, and the icon tint the space-savings card dims.
object ColorAlpha {
    fun withAlpha(alpha: Float, color: Long) = Color(color.toULong()).copy(alpha = alpha).value.toLong()
}

object Colors {
    val baseColor = Color(0xFF2F7DE1).value.toLong()
    fun withAlpha(alpha: Float, color: Long) = ColorAlpha.withAlpha(alpha, color)
}
