/*
 * Fills a lazy grid with rows. In selection mode a full-width selection bar comes first. Then each
 * section adds a full-width header and one cell per item. Every cell shares the same selection
 * state, click handlers and mode flag.
 */
package app.backup.ui

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.MutableState
import net.lorvalor.media.data.MediaItemEntity

/** Fills the timeline grid: optional selection bar, then a header and the items of each section. */
class CollectionGridContent(
    val selection: MutableState<Set<Long>>,
    val onItemClick: (MediaItemEntity) -> Unit,
    val onItemLongClick: (MediaItemEntity) -> Unit,
    val sections: List<TimelineSection>,
    val selectionMode: Boolean,
) : (LazyGridScope) -> Unit {
    override fun invoke(scope: LazyGridScope) {
        if (selectionMode) {
            // The span of maxLineSpan makes the bar fill a whole grid row instead of a single
            // column.
            scope.item(key = "selection-bar", span = { GridItemSpan(maxLineSpan) }) {
                SelectionBar(selection)
            }
        }
        for (section in sections) {
            // A header key is a string such as "header-7" for section id 7, while item keys are
            // the item ids. The lazy grid needs keys to be unique, so no item may appear in two
            // sections.
            scope.item(key = "header-" + section.id, span = { GridItemSpan(maxLineSpan) }) {
                TimelineSectionHeader(section, selection)
            }
            scope.items(section.items, key = { it.id }) { item ->
                TimelineMediaCell(item, selection, onItemClick, onItemLongClick, selectionMode)
            }
        }
    }
}
