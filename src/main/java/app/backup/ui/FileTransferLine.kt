/*
 * Renders one transfer entry as two lines: the byte count formatted by formatBytes, then the name
 * and count joined by a middle dot.
 */
package app.backup.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The expression body returns the Column call itself. The count is printed as a raw number, so a
 * name of Camera with count 3 reads "Camera · 3".
 */
@Composable
internal fun FileTransferLine(bytes: Long, name: String, count: Long) = Column(Modifier.padding(10.dp), verticalArrangement = Arrangement.spacedBy(2.dp)) {
    Text(formatBytes(bytes), style = MaterialTheme.typography.titleSmall)
    Text("$name · $count", color = MaterialTheme.colorScheme.outline, style = MaterialTheme.typography.labelSmall)
}
