package graphics

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor

/** SolidColor of a packed Color, under an invented name. */
fun SolidBrush(color: Long) = SolidColor(Color(color.toULong()))
