package modifiers

import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize

// Compose UI's alignments, empty modifier and Composer.materialize under RemovalSummaryContent's names.
object Alignments {
    val start = Alignment.Start
    val center = Alignment.Center
    val centerVertical = Alignment.CenterVertically
}

object EmptyModifier {
    val INSTANCE: Modifier = Modifier
}

object ModifierMaterializer {
    fun materialize(composer: runtime.Composer, modifier: Modifier) = composer.c.materialize(modifier)
}
