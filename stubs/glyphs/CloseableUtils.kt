package glyphs

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PhotoAlbum
import androidx.compose.ui.graphics.vector.ImageVector

/** A material icon under the invented name of the empty albums badge's. */
object CloseableUtils {
    @JvmStatic fun emptyAlbumsIcon(): ImageVector = Icons.Filled.PhotoAlbum
}
