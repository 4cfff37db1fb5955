package theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

/** Shapes of the main screen's chips and bars. */
object AppShapes {
    val chip = RoundedCornerShape(18.dp)
    val panel = RoundedCornerShape(28.dp)
}

/** Fixed sizes of the main screen's top bar. */
object Dimens {
    val avatarSize = 40.dp
    val iconButtonSize = 44.dp
}
