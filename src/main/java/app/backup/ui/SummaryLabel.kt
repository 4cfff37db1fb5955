/*
 * Draws a small padded column with the count in a large title style above a label in a small label
 * style.
 */
package app.backup.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Small count/label block; [active] switches both lines to the highlight color. */
class SummaryLabel(
    val label: String,
    val count: Int,
    val active: Boolean,
) {
    @Composable
    operator fun invoke() {
        Column(Modifier.padding(horizontal = 10.dp, vertical = 12.dp)) {
            Text(
                count.toString(),
                color = if (active) MaterialTheme.colorScheme.onErrorContainer else MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.titleLarge,
            )
            Text(
                label,
                color = if (active) MaterialTheme.colorScheme.onErrorContainer else MaterialTheme.colorScheme.onSurfaceVariant,
                maxLines = 1,
                style = MaterialTheme.typography.labelSmall,
            )
        }
    }
}
