package symbols

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Folder

/** The empty folders badge's icon, under an invented name. */
object IoUtils { fun emptyFoldersIcon() = Icons.Outlined.Folder }
