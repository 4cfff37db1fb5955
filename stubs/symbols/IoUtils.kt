package symbols

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FolderOff
import androidx.compose.ui.graphics.vector.ImageVector

/** A material icon under the invented name of the empty folders badge's. */
object IoUtils {
    @JvmStatic fun emptyFoldersIcon(): ImageVector = Icons.Filled.FolderOff
}
