package glyphs

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.PhotoLibrary

/** The empty albums badge's icon, under an invented name. */
object CloseableUtils { fun emptyAlbumsIcon() = Icons.Outlined.PhotoLibrary }
