package androidx.compose.foundation.layout

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** foundation-layout's padding (all sides; horizontal and vertical) and aspectRatio under their minified names. */
object a_2 {
    @JvmStatic fun g(modifier: Modifier, all: Float): Modifier = modifier.padding(all.dp)
    @JvmStatic fun c(modifier: Modifier, ratio: Float): Modifier = modifier.aspectRatio(ratio)
    @JvmStatic fun h(modifier: Modifier, horizontal: Float, vertical: Float): Modifier = modifier.padding(horizontal.dp, vertical.dp)
}

/** foundation-layout's fillMaxWidth and size under their minified names. */
object c_2 {
    @JvmField val a: Modifier = Modifier.fillMaxWidth()
    @JvmStatic fun j(modifier: Modifier, size: Float): Modifier = modifier.size(size.dp)
}
