package ui

import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier as UiModifier
import androidx.compose.ui.materialize

// Compose UI's alignments, empty modifier and Composer.materialize under the explicit-composer lambdas' names.
object Alignments {
    val start = Alignment.Start
    val end = Alignment.End
    val centerVertically = Alignment.CenterVertically
    val centerHorizontally = Alignment.CenterHorizontally
}

object ModifierRoot {
    val INSTANCE: UiModifier = UiModifier
}

object ComposedModifiers {
    fun materialize(composer: runtime.Composer, modifier: UiModifier) = composer.c.materialize(modifier)
}

/** The empty Modifier under CloudScreenSingletons' name. */
object Modifier { val empty: androidx.compose.ui.Modifier = androidx.compose.ui.Modifier }

typealias ModifierMaterializer = ComposedModifiers
