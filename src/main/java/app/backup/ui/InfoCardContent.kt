/*
 * Lays out one selectable card row: a checkbox showing the given state, a decorative icon tinted
 * with the theme's primary color, then the title above a smaller subtitle. The instance holds
 * fixed values and draws them each time it is invoked from a column's content, so showing a
 * changed state needs a new instance.
 */
package app.backup.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

class InfoCardContent(
    private val checked: Boolean,
    private val icon: ImageVector,
    private val title: String,
    private val subtitle: String,
) {
    // Card content: leading selection mark, icon, title and subtitle.
    @Composable
    operator fun invoke(scope: ColumnScope) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(14.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With a null onCheckedChange the checkbox only displays the state and takes no clicks
            // of its own, so any toggling has to be handled by whatever wraps this content.
            Checkbox(checked = checked, onCheckedChange = null)
            Icon(
                imageVector = icon,
                contentDescription = null,
                tint = MaterialTheme.colorScheme.primary
            )
            // Weight 1 gives the text column all the width left after the checkbox, the icon and
            // the 10 dp gaps, so long text wraps here instead of widening the row.
            Column(modifier = Modifier.weight(1f)) {
                Text(text = title, style = MaterialTheme.typography.titleMedium)
                Text(
                    text = subtitle,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
    }
}
