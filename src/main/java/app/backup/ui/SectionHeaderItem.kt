/*
 * Draws a collection header for a lazy grid item, with kind choosing its label and top padding.
 * Kind 0 gives the on-device heading with 12dp of padding; any other kind gives the album heading
 * with 10dp. The count shown is items.size, so it follows the list passed in.
 */
package app.backup.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.util.BackupUtils

class SectionHeaderItem(
    val kind: Int,
    val items: List<Any>
) {

    @Composable
    operator fun invoke(item: LazyGridItemScope) {
        when (kind) {
            0 -> {
                BackupUtils.CollectionHeader(
                    "Su questo dispositivo",
                    items.size,
                    Modifier.padding(top = 12.dp)
                )
            }
            else -> {
                BackupUtils.CollectionHeader(
                    "I miei album",
                    items.size,
                    Modifier.padding(top = 10.dp)
                )
            }
        }
    }
}
