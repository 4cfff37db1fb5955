package theme

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

/** The app's shapes (also app.backup.theme.AppShapes): the collections tab's cards, thumbnails and status badge. */
object AppShapes {
    val card = RoundedCornerShape(22.dp)
    val thumbnail = RoundedCornerShape(16.dp)
    val statusIcon = CircleShape
}
