/*
 * Lays out a card row for one choice among options: a circular badge holding the icon, the title
 * in semibold above a muted subtitle, and a radio button at the end reflecting the checked flag.
 * Values are fixed at construction and drawn on each invoke. The optional tint lets a caller color
 * the icon or leave it to the badge's default.
 */
package app.backup.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

class StatusCardContent(
    private val checked: Boolean,
    private val icon: ImageVector,
    private val tint: Color?,
    private val title: String,
    private val subtitle: String,
) {
    // Card content: round icon badge, title and subtitle, trailing selection mark.
    @Composable
    operator fun invoke(scope: ColumnScope) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(14.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Surface(shape = CircleShape, color = MaterialTheme.colorScheme.surface) {
                // A null tint falls back to LocalContentColor. Inside this Surface, that is the
                // content color the Surface provides for its surface background, not the color of
                // the surrounding card.
                Icon(
                    imageVector = icon,
                    contentDescription = null,
                    tint = tint ?: LocalContentColor.current
                )
            }
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = title,
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.titleMedium
                )
                Text(
                    text = subtitle,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall
                )
            }
            // With a null onClick the radio button is display only, so selecting this option must
            // come from a click handler around this content.
            RadioButton(selected = checked, onClick = null)
        }
    }
}
