package grid

typealias GridItemScope = androidx.compose.foundation.lazy.grid.LazyGridItemScope
