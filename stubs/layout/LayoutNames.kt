package layout

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.unit.dp
import runtime.Composer

// foundation-layout's arrangements, measure policies and RowScope.weight under the explicit-composer lambdas' names.
object Arrangements {
    fun spacedBy(space: Float) = Arrangement.spacedBy(space.dp)
    fun spacedBy(space: Int) = Arrangement.spacedBy(space.dp)
    val TOP = Arrangement.Top
    val top = Arrangement.Top
    val SPACE_BETWEEN = Arrangement.SpaceBetween
    val centerVertical = Arrangement.Center
}

typealias ColumnPolicy = MeasurePolicy
typealias RowPolicy = MeasurePolicy

object ColumnMeasure {
    fun columnPolicy(arrangement: Any, alignment: Any, composer: Composer, changed: Int) = Layouts.column(arrangement, alignment, composer, changed)
}

object RowMeasure {
    fun rowPolicy(arrangement: Any, alignment: Any, composer: Composer, changed: Int) = Layouts.row(arrangement, alignment, composer, changed)
}

object ColumnPolicies {
    fun column(arrangement: Any, alignment: Any, composer: Composer, changed: Int) = Layouts.column(arrangement, alignment, composer, changed)
}

object RowPolicies {
    fun row(arrangement: Any, alignment: Any, composer: Composer, changed: Int) = Layouts.row(arrangement, alignment, composer, changed)
}

object BoxPolicies {
    fun box(alignment: androidx.compose.ui.Alignment, propagateMinConstraints: Boolean) = Layouts.box(alignment, propagateMinConstraints)
}

object RowWeights {
    fun weight(modifier: Modifier, weight: Float) = Layouts.weight(modifier, weight)
}

object RowScope {
    fun weight(modifier: Modifier, weight: Float) = Layouts.weight(modifier, weight)
}

// CloudScreenSingletons' names: a button's and a card's content scopes, the column measure policy.
typealias ButtonRowScope = androidx.compose.foundation.layout.RowScope
typealias CardColumnScope = androidx.compose.foundation.layout.ColumnScope

object ColumnLayout {
    fun measurePolicy(arrangement: Any, alignment: Any, composer: Composer, changed: Int) = Layouts.column(arrangement, alignment, composer, changed)
}
