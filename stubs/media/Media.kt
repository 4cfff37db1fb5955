package media

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PhotoAlbum
import androidx.compose.ui.graphics.vector.ImageVector

/** Kotlin's listOf under the invented name an album card gives its one cover. */
object MediaUi {
    @JvmStatic fun coverList(uri: String): List<String> = listOf(uri)
}

/** A material icon under the invented name of the album card's placeholder. */
object MediaIcons {
    @JvmStatic fun placeholder(): ImageVector = Icons.Filled.PhotoAlbum
}
