package Y

import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize

/** Modifier's companion under its minified name. */
object l_2 {
    @JvmField val a: Modifier = Modifier
}

/** Alignment's values under their minified names (the library's declaration order): j Center, o Top, p CenterVertically, r Start. */
object b_2 {
    @JvmField val j: Alignment = Alignment.Center
    @JvmField val o: Alignment.Vertical = Alignment.Top
    @JvmField val p: Alignment.Vertical = Alignment.CenterVertically
    @JvmField val r: Alignment.Horizontal = Alignment.Start
}

/** Compose UI's materializeModifier under its minified name. */
object a_2 {
    @JvmStatic fun c(composer: M.p_2, modifier: Modifier): Modifier = composer.c.materialize(modifier)
}
