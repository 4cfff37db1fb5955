package f0

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor

/** SolidColor and Color.Black under their minified names. */
typealias S_2 = SolidColor

object u_2 {
    val b = Color.Black
}
