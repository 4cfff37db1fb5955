package material

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import runtime.ThemeKey

// CloudScreenSingletons' names for material3's Text, Icon, Surface and theme values: the same library items as
// Texts, Icons and Surfaces above; colours packed as Color's Long.
object TextField { val render = Texts::text }
object IconButton { val render = Icons::icon }
object Surface { val render = Surfaces::surface }

class ColorTheme(val badgeColor: Long, val mutedTextColor: Long)
class Shapes(val badgeShape: Shape)
class Typography(val headerStyle: TextStyle, val sectionTitleStyle: TextStyle, val cardTitleStyle: TextStyle, val bodyStyle: TextStyle)

object ColorThemeLocal {
    val key = ThemeKey { MaterialTheme.colorScheme.let { ColorTheme(it.secondaryContainer.value.toLong(), it.onSurfaceVariant.value.toLong()) } }
}

object ShapesLocal { val key = ThemeKey { Shapes(CircleShape) } }

object TypographyLocal {
    val key = ThemeKey { MaterialTheme.typography.let { Typography(it.titleLarge, it.titleMedium, it.titleSmall, it.bodyMedium) } }
}
