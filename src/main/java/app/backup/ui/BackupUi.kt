package app.backup.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** Count badge of the upload queue (BackupUiKt.showStatusBadge); its body is SummaryLabel. */
@Composable
fun StatusBadge(label: String, count: Int, modifier: Modifier = Modifier, highlight: Boolean = false) {
    Surface(
        modifier = modifier,
        shape = MaterialTheme.shapes.medium,
        color = if (highlight) MaterialTheme.colorScheme.errorContainer else MaterialTheme.colorScheme.surfaceVariant,
    ) {
        SummaryLabel(label, count, highlight).invoke()
    }
}
