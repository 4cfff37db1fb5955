/*
 * Draws a card body made of an icon beside a title and subtitle, in one of two styles chosen by
 * kind. Kind 0 is the roomier layout: it uses more padding, a fixed 34dp primary-tinted icon and
 * text centred against the icon. Any other kind uses tighter spacing and colours the icon and both
 * texts with onSecondaryContainer, which matches a secondary-container surface. Both rows fill the
 * width of whatever container the caller places them in.
 */
package app.backup.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

class ItemCard(
    val icon: ImageVector,
    val title: String,
    val subtitle: String,
    val kind: Int
) {

    @Composable
    operator fun invoke(scope: ColumnScope) {
        // Only 0 selects the first style; every other value, negatives included, falls through to
        // else.
        when (kind) {
            0 -> {
                // 18dp padding and 16dp gaps make this layout larger than the else branch, which
                // uses 16dp and 12dp.
                Row(
                    modifier = Modifier.fillMaxWidth().padding(18.dp),
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // contentDescription is null, so accessibility services skip the icon and rely
                    // on the title text.
                    Icon(
                        icon,
                        contentDescription = null,
                        modifier = Modifier.size(34.dp),
                        tint = MaterialTheme.colorScheme.primary
                    )
                    // weight(1f) gives the text column all the width left after the icon, so long
                    // text wraps instead of pushing the icon aside.
                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.spacedBy(4.dp)
                    ) {
                        // Only this title is semibold; the else branch keeps the typography's
                        // default weight.
                        Text(title, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleMedium)
                        Text(
                            subtitle,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodyMedium
                        )
                    }
                }
            }
            else -> {
                // No verticalAlignment is given, so Row's default top alignment applies here.
                Row(
                    modifier = Modifier.fillMaxWidth().padding(16.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    // Without a size modifier the icon keeps the Material default size, unlike the
                    // fixed 34dp above.
                    Icon(icon, contentDescription = null, tint = MaterialTheme.colorScheme.onSecondaryContainer)
                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.spacedBy(4.dp)
                    ) {
                        Text(
                            title,
                            color = MaterialTheme.colorScheme.onSecondaryContainer,
                            style = MaterialTheme.typography.titleMedium
                        )
                        Text(
                            subtitle,
                            color = MaterialTheme.colorScheme.onSecondaryContainer,
                            style = MaterialTheme.typography.bodyMedium
                        )
                    }
                }
            }
        }
    }
}
