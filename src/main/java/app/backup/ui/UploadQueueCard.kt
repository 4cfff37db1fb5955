/*
 * Builds the body of the backup card from constructor values only. It shows a header row with an
 * icon and two text lines, then full-width start and stop buttons. A progress bar and status line
 * follow only when the queue has items, and a rate status and a closing note always come last. The
 * clock state is read during composition, so a change to its value recomposes the card.
 */
package app.backup.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.CloudUpload
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import net.lorvalor.media.data.TelegramUploadRateState
import net.lorvalor.media.data.UploadQueueSummary

/** Body of the Telegram backup card: title, actions, queue progress and rate status. */
class UploadQueueCard(
    val onStart: () -> Unit,
    val onStop: () -> Unit,
    val summary: UploadQueueSummary,
    val progress: Float,
    val uploadedBytes: Long,
    val totalBytes: Long,
    val rateState: TelegramUploadRateState,
    val clock: MutableLongState,
) {
    @Composable
    operator fun invoke() {
        Column(
            Modifier.fillMaxWidth().padding(18.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    Icons.Outlined.CloudUpload,
                    contentDescription = null,
                    modifier = Modifier.size(32.dp),
                    tint = MaterialTheme.colorScheme.onPrimaryContainer,
                )
                // With weight(1f), the text column takes the width left over after the 32 dp icon
                // and the 12 dp spacing.
                Column(Modifier.weight(1f)) {
                    Text(
                        "Backup su Telegram",
                        color = MaterialTheme.colorScheme.onPrimaryContainer,
                        style = MaterialTheme.typography.titleLarge,
                    )
                    Text(
                        "Solo nei tuoi Messaggi salvati",
                        color = MaterialTheme.colorScheme.onPrimaryContainer,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
            }
            // Both buttons fill the width and get their inner content from shared
            // QueueButtonContents lambdas; only the click handlers come from this class.
            Button(onClick = onStart, modifier = Modifier.fillMaxWidth(), content = QueueButtonContents.primary)
            OutlinedButton(onClick = onStop, modifier = Modifier.fillMaxWidth(), content = QueueButtonContents.secondary)
            // With a total of 0, the progress bar and the status line are left out entirely.
            if (summary.total > 0) {
                LinearProgressIndicator(
                    progress = { progress },
                    modifier = Modifier.fillMaxWidth(),
                    color = MaterialTheme.colorScheme.primary,
                    trackColor = MaterialTheme.colorScheme.onPrimaryContainer.copy(alpha = 0.18f),
                )
                // Active uploads take priority, then failures, then the waiting count. For
                // example, active 0 with failed 2 shows the two-error message even when items are
                // waiting. While anything is active, failures are not mentioned.
                val status = if (summary.active > 0) {
                    "Caricamento in corso \u00b7 " + formatBytes(uploadedBytes) + " di " + formatBytes(totalBytes) +
                        " nelle attivit\u00e0 visibili"
                } else if (summary.failed > 0) {
                    "Ci sono " + summary.failed + " errori: apri le attivit\u00e0 sotto e invia il testo al supporto."
                } else {
                    "Coda pronta: " + summary.waiting + " elementi in attesa."
                }
                Text(
                    status,
                    color = MaterialTheme.colorScheme.onPrimaryContainer,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            // The rate status is shown even with an empty queue. It gets the clock's current
            // value, the progress, and whether any upload is active.
            TelegramRateStatus(rateState, clock.longValue, progress, summary.active > 0)
            Text(
                "I trasferimenti si fermano, ma la coda rimane salvata sul dispositivo.",
                color = MaterialTheme.colorScheme.onPrimaryContainer,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}
