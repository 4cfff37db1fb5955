package ui

import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize

// Compose UI's alignments, empty modifier and Composer.materialize under the explicit-composer lambdas' names.
object Alignments {
    val start = Alignment.Start
    val end = Alignment.End
    val centerVertically = Alignment.CenterVertically
    val centerHorizontally = Alignment.CenterHorizontally
}

object ModifierRoot {
    val INSTANCE: Modifier = Modifier
}

object ComposedModifiers {
    fun materialize(composer: runtime.Composer, modifier: Modifier) = composer.c.materialize(modifier)
}
