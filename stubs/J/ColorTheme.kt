package J

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Icon
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

/** The colour scheme under the names SelectionLabelContent reads: accent and selected the primary colour, muted the
 * unselected mark's light grey over a tile. */
class ColorTheme(scheme: ColorScheme) {
    @JvmField val accentColor: Long = scheme.primary.value.toLong()
    @JvmField val selectedColor: Long = scheme.onPrimary.value.toLong()
    @JvmField val mutedColor: Long = Color.White.copy(alpha = 0.7f).value.toLong()
}

/** material3's LocalColorScheme under that name (M.Composer.consume hands its value on as a ColorTheme). */
object ColorThemeLocal {
    @JvmField val key: Any = O_2.a
}

/** Icon(icon, contentDescription, modifier, tint) under the name SelectionLabelContent calls. */
object IconButton {
    @JvmStatic fun show(changed: Int, defaults: Int, tint: Long, composer: M.Composer, modifier: Modifier?, contentDescription: String?, icon: ImageVector) =
        (composer as M.p_2).draw { Icon(icon, contentDescription, modifier ?: Modifier, Color(tint.toULong())) }
}
