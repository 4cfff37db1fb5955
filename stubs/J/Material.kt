package J

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.material3.contentColorFor
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

// material3's Text, Icon and Surface under their minified names, called with an explicit composer. A `defaults`
// mask bit set means "the library default" for the parameter of that number in the library's own list; colours
// arrive packed (Color.value). Packed TextUnits are left at their defaults, which every call here takes.

private fun Int.given(bit: Int) = this and (1 shl bit) == 0

private fun Long.color() = Color(toULong())

/** Text(text, modifier, color, fontSize, fontStyle, fontWeight, fontFamily, letterSpacing, textDecoration,
 * textAlign, lineHeight, overflow, softWrap, maxLines, minLines, onTextLayout, style); R8 dropped 4, 6 and 15. */
object H1_2 {
    @JvmStatic fun b(
        text: String, modifier: Modifier?, color: Long, fontSize: Long, fontWeight: FontWeight?, letterSpacing: Long,
        textDecoration: TextDecoration?, textAlign: Any?, lineHeight: Long, overflow: Int, softWrap: Boolean,
        maxLines: Int, minLines: Int, style: TextStyle?, composer: M.p_2, changed: Int, changed1: Int, defaults: Int,
    ) = composer.draw {
        Text(
            text,
            modifier ?: Modifier,
            color = if (defaults.given(2)) color.color() else Color.Unspecified,
            fontWeight = fontWeight.takeIf { defaults.given(5) },
            textDecoration = textDecoration.takeIf { defaults.given(8) },
            overflow = if (!defaults.given(11)) TextOverflow.Clip else when (overflow) {
                2 -> TextOverflow.Ellipsis
                3 -> TextOverflow.Visible
                else -> TextOverflow.Clip
            },
            softWrap = !defaults.given(12) || softWrap,
            maxLines = if (defaults.given(13)) maxLines else Int.MAX_VALUE,
            minLines = if (defaults.given(14)) minLines else 1,
            style = style.takeIf { defaults.given(16) } ?: LocalTextStyle.current,
        )
    }
}

/** Icon(imageVector, contentDescription, modifier, tint), its changed and defaults first. */
object j0_2 {
    @JvmStatic fun a(changed: Int, defaults: Int, tint: Long, composer: M.p_2, modifier: Modifier?, contentDescription: String?, icon: ImageVector) =
        composer.draw {
            Icon(icon, contentDescription, modifier.takeIf { defaults.given(2) } ?: Modifier, if (defaults.given(3)) tint.color() else LocalContentColor.current)
        }
}

/** Surface(modifier, shape, color, contentColor, tonalElevation, shadowElevation, border, content); the content is
 * a decompiled content lambda. */
object z1_2 {
    @JvmStatic fun a(
        modifier: Modifier?, shape: Shape, color: Long, contentColor: Long, tonalElevation: Float, shadowElevation: Float,
        content: U3.e_2<*, *, *>, composer: M.p_2, changed: Int, defaults: Int,
    ) = composer.draw {
        val surfaceColor = if (defaults.given(2)) color.color() else MaterialTheme.colorScheme.surface
        Surface(
            modifier = modifier.takeIf { defaults.given(0) } ?: Modifier,
            shape = if (defaults.given(1)) shape else RectangleShape,
            color = surfaceColor,
            contentColor = if (defaults.given(3)) contentColor.color() else contentColorFor(surfaceColor),
            tonalElevation = if (defaults.given(4)) tonalElevation.dp else 0.dp,
            shadowElevation = if (defaults.given(5)) shadowElevation.dp else 0.dp,
            content = M.p_2.content(content),
        )
    }
}

/** ColorScheme under its minified name, packed colours named by declaration order: a primary, p surface,
 * s onSurfaceVariant, w error, z onErrorContainer. */
class M_2(scheme: ColorScheme) {
    @JvmField val a = scheme.primary.value.toLong()
    @JvmField val p = scheme.surface.value.toLong()
    @JvmField val s = scheme.onSurfaceVariant.value.toLong()
    @JvmField val w = scheme.error.value.toLong()
    @JvmField val z = scheme.onErrorContainer.value.toLong()
}

/** Typography under its minified name, styles named by declaration order: h titleMedium, i titleSmall, k bodyMedium,
 * l bodySmall, m labelLarge, n labelMedium. */
class O1_2(typography: Typography) {
    @JvmField val h = typography.titleMedium
    @JvmField val i = typography.titleSmall
    @JvmField val k = typography.bodyMedium
    @JvmField val l = typography.bodySmall
    @JvmField val m = typography.labelLarge
    @JvmField val n = typography.labelMedium
}

/** Text under the name PhoneNumberHintContent calls, with H1_2.b's arguments and M.Composer. */
object TextField {
    @JvmStatic fun show(
        text: String, modifier: Modifier?, color: Long, fontSize: Long, fontWeight: FontWeight?, letterSpacing: Long,
        textDecoration: TextDecoration?, textAlign: Any?, lineHeight: Long, overflow: Int, softWrap: Boolean,
        maxLines: Int, minLines: Int, style: TextStyle?, composer: M.Composer, changed: Int, changed1: Int, defaults: Int,
    ) = H1_2.b(text, modifier, color, fontSize, fontWeight, letterSpacing, textDecoration, textAlign, lineHeight, overflow, softWrap,
        maxLines, minLines, style, composer as M.p_2, changed, changed1, defaults)
}
