package androidx.compose.foundation.layout

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** foundation-layout's padding under its minified name: g = padding(all), j = padding(start, top, end, bottom) with its $default mask. */
object a_2 {
    @JvmStatic fun g(modifier: Modifier, all: Float) = modifier.padding(all.dp)
    @JvmStatic fun g(modifier: Modifier, all: Int) = modifier.padding(all.dp)
    @JvmStatic fun j(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float, defaults: Int) =
        modifier.padding((if (defaults and 1 != 0) 0f else start).dp, (if (defaults and 2 != 0) 0f else top).dp,
            (if (defaults and 4 != 0) 0f else end).dp, (if (defaults and 8 != 0) 0f else bottom).dp)
}

/** foundation-layout's size modifiers under their minified name: a = fillMaxWidth(), j = size(dp). */
object c_2 {
    @JvmField val a: Modifier = Modifier.fillMaxWidth()
    @JvmStatic fun j(modifier: Modifier, size: Int) = modifier.size(size.dp)
}
