package androidx.compose.foundation.lazy

import androidx.compose.ui.Modifier

/** LazyItemScope under its minified name; a() its animateItem on an empty modifier. */
typealias a_2 = LazyItemScope

fun LazyItemScope.a(): Modifier = Modifier.animateItem()
