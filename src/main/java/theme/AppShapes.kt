package theme

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

/** The app's shapes (also app.backup.theme.AppShapes): the main screen's chips and bars, the collections tab's cards,
 * thumbnails and status badge. */
object AppShapes {
    val chip = RoundedCornerShape(18.dp)
    val panel = RoundedCornerShape(28.dp)
    val card = RoundedCornerShape(22.dp)
    val thumbnail = RoundedCornerShape(16.dp)
    val statusIcon = CircleShape
}

/** Fixed sizes of the main screen's top bar. */
object Dimens {
    val avatarSize = 40.dp
    val iconButtonSize = 44.dp
}
