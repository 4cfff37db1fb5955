package m3

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImage

/** Coil's AsyncImage(model, contentDescription, modifier, ..., contentScale) under its minified name. */
object x_2 {
    @JvmStatic fun b(model: Any?, contentDescription: String?, modifier: Modifier, contentScale: ContentScale, composer: M.p_2, changed: Int, defaults: Int) =
        composer.draw { AsyncImage(model, contentDescription, modifier, contentScale = contentScale) }
}
