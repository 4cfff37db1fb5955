package v0

import androidx.compose.ui.layout.ContentScale

/** ContentScale.Crop under its minified name. */
object i_2 {
    @JvmField val a: ContentScale = ContentScale.Crop
}
