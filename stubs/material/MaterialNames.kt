package material

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle
import runtime.Composer
import runtime.ThemeKey

// Material 3's Text, Icon, Surface, Button, LinearProgressIndicator and theme values under the explicit-composer
// lambdas' invented names. Each keeps the library's $default numbering; colours arrive as Color's packed Long.

private fun color(value: Long) = Color(value.toULong())

// A composable lambda reports arity 2 whatever its scope, so a cast to a scoped function type must not check it.
@Suppress("UNCHECKED_CAST")
private fun <T> unchecked(value: Any): T = value as T

object Texts {
    fun text(
        text: String, modifier: Modifier?, color: Long, fontSize: Long, fontWeight: Any?, letterSpacing: Long, decoration: Any?, align: Any?,
        lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, style: TextStyle?,
        composer: Composer, changed: Int, changed1: Int, defaults: Int,
    ) = composer.draw {
        // Font size, weight, letter spacing, decoration, alignment, line height, overflow, soft
        // wrap and line limits are dropped here, while material3's Text applies them.
        Text(
            text, if (defaults and 2 != 0) Modifier else modifier ?: Modifier, if (defaults and 4 != 0) Color.Unspecified else color(color),
            style = style ?: LocalTextStyle.current,
        )
    }
}

object Icons {
    fun icon(changed: Int, defaults: Int, tint: Long, composer: Composer, modifier: Modifier?, description: String?, image: ImageVector) = composer.draw {
        Icon(image, description, modifier ?: Modifier, if (defaults and 8 != 0) androidx.compose.material3.LocalContentColor.current else color(tint))
    }
}

object Surfaces {
    @Suppress("UNCHECKED_CAST")
    fun surface(modifier: Modifier?, shape: Shape, color: Long, contentColor: Long, tonal: Float, shadow: Float, content: Any, composer: Composer, changed: Int, defaults: Int) =
        composer.draw {
            // The contentColor, tonal and shadow arguments are ignored here: content colour is
            // contentColorFor(color), and both elevations keep material3's defaults.
            Surface(modifier ?: Modifier, shape, color(color), contentColorFor(color(color)), content = unchecked<@Composable () -> Unit>(content))
        }
}

object Buttons {
    /**
     * Shape, colors, elevation, border and padding are ignored here, so the button keeps
     * material3's defaults for them.
     */
    @Suppress("UNCHECKED_CAST")
    fun button(
        onClick: () -> Unit, modifier: Modifier?, enabled: Boolean, shape: Any?, colors: Any?, elevation: Any?, border: Any?, padding: Any?,
        content: Any, composer: Composer, changed: Int, defaults: Int,
    ) = composer.draw { Button(onClick, modifier ?: Modifier, enabled, content = unchecked<@Composable RowScope.() -> Unit>(content)) }
}

object ProgressIndicators {
    /**
     * StrokeCap, gapSize and stop are ignored here, and material3's defaults apply instead.
     */
    @Suppress("UNCHECKED_CAST")
    fun linear(progress: () -> Any?, modifier: Modifier?, color: Long, trackColor: Long, strokeCap: Int, gapSize: Float, stop: Any?, composer: Composer, changed: Int, defaults: Int) =
        composer.draw { LinearProgressIndicator({ progress() as Float }, modifier ?: Modifier, color(color), color(trackColor)) }
}

// Theme values of the upload-rate body (UploadRateContent2), drawn on the queue card's primary container.
class RateColors(val textColor: Long, val activeColor: Long, val waitingColor: Long)
class RateTypography(val headerStyle: TextStyle, val valueStyle: TextStyle, val captionStyle: TextStyle, val noteStyle: TextStyle)

object Theme {
    fun colors(composer: Composer) = composer.use {
        val scheme = MaterialTheme.colorScheme
        RateColors(scheme.onPrimaryContainer.value.toLong(), scheme.primary.value.toLong(), scheme.tertiary.value.toLong())
    }

    fun typography(composer: Composer) = composer.use {
        val type = MaterialTheme.typography
        RateTypography(type.labelMedium, type.titleMedium, type.bodySmall, type.bodySmall)
    }
}

// Theme values of the space-savings card (RemovalSummaryContent).
class ColorPalette(val surfaceColor: Long, val secondaryTextColor: Long)
class ShapeSet(val surfaceShape: Shape)
class TypeScale(val titleStyle: TextStyle, val bodyStyle: TextStyle, val smallStyle: TextStyle)

object ColorLocals {
    val colors = ThemeKey { ColorPalette(MaterialTheme.colorScheme.surface.value.toLong(), MaterialTheme.colorScheme.onSurfaceVariant.value.toLong()) }
}

object ShapeLocals {
    val shapes = ThemeKey { ShapeSet(MaterialTheme.shapes.medium) }
}

object TypographyLocals {
    val typography = ThemeKey { MaterialTheme.typography.let { TypeScale(it.titleMedium, it.bodyMedium, it.bodySmall) } }
}
