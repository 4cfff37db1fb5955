package icons

import androidx.compose.ui.graphics.vector.ImageVector
import app.ui.util.BackupUtils

/** The cached icons CloudScreenSingletons draws: the stop icon it builds itself, and BackupUtils' cloud icon. */
object Icons {
    var stopCircle: ImageVector? = null
    fun cloudIcon() = BackupUtils.cloudIcon()
}
