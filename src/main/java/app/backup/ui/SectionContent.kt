/*
 * Renders one of five Compose blocks for a settings or status screen, picked by the index given at
 * construction, with the single untyped payload cast to whatever that block needs. The index and
 * payload are fixed per instance, so the caller must pair them correctly. A payload of the wrong
 * type fails with a ClassCastException when the block is composed. Blocks 2 and 3 pass clicks back
 * out, through a remembered ContextAction or a caller-supplied function.
 */
package app.backup.ui

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Description
import license.LicenseState
import net.lorvalor.media.data.UploadQueueSummary

/**
 * Composable content blocks; [caseIndex] picks the block and [payload] is the value it renders
 * (queue summary, license state, context, click action or account state).
 */
class SectionContent(
    private val caseIndex: Int,
    private val payload: Any,
) {
    /**
     * The scope argument is never read, and the function-type cast in block 3 cannot be checked at
     * runtime because of erasure, hence both suppressions.
     */
    @Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
    @Composable
    operator fun invoke(scope: Any) {
        // Indices 0 to 3 select fixed blocks, and any other value, negatives included, falls to
        // the account block in the else branch.
        when (caseIndex) {
            0 -> {
        val summary = payload as UploadQueueSummary
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Equal weights of 1f split the row width evenly across the three badges after the two
            // 8dp gaps.
            StatusBadge("Attivi", summary.active, Modifier.weight(1f))
            StatusBadge("In attesa", summary.waiting, Modifier.weight(1f))
            // Only this badge gets a fourth argument, which is true only when the failure count is
            // positive: 0 gives false and 2 gives true.
            StatusBadge("Errori", summary.failed, Modifier.weight(1f), summary.failed > 0)
        }
            }
            1 -> {
        val license = payload as LicenseState
        // Only the exact code "registration_required" selects the first label; every other code,
        // including an empty one, gets the second.
        Text(if (license.code == "registration_required") "Attiva beta gratuita" else "Ricontrolla licenza")
            }
            2 -> {
                Text("La lettura della galleria resta sul dispositivo. Solo gli elementi selezionati dalle regole di backup vengono inviati ai Messaggi salvati dell'account Telegram collegato. Se usi il cloud e non sei già registrato, Cloudora Media crea automaticamente l'account Cloudora e una beta gratuita mensile, come descritto nell'informativa. Per la verifica di accesso l'app invia tramite HTTPS a cloudora.example identificativo e numero Telegram, oltre a hash/versione dell'app e modello del dispositivo. Nella richiesta licenza identificativo e numero sono inoltre cifrati con la chiave pubblica Cloudora.", style = MaterialTheme.typography.bodySmall)
                val context = payload as Context
                // Keying remember on the context builds a new ContextAction only when a different
                // Context arrives, so recompositions reuse the same click handler.
                val openPrivacy = remember(context) { ContextAction(context, 2) }
                // Because clickable comes before padding, the 10dp vertical padding is inside the
                // tap target.
                Text("Informativa privacy", Modifier.fillMaxWidth().clickable(onClick = openPrivacy).padding(vertical = 10.dp), color = MaterialTheme.colorScheme.primary, fontWeight = FontWeight.SemiBold)
                val openTerms = remember(context) { ContextAction(context, 3) }
                Text("Termini d'uso", Modifier.fillMaxWidth().clickable(onClick = openTerms).padding(vertical = 10.dp), color = MaterialTheme.colorScheme.primary, fontWeight = FontWeight.SemiBold)
                val openDeletion = remember(context) { ContextAction(context, 4) }
                Text("Cancellazione account e dati", Modifier.fillMaxWidth().clickable(onClick = openDeletion).padding(vertical = 10.dp), color = MaterialTheme.colorScheme.primary, fontWeight = FontWeight.SemiBold)
                Text("Assistenza: support@cloudora.example", style = MaterialTheme.typography.bodySmall)
            }
            3 -> {
            Column(Modifier.fillMaxWidth().padding(12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                    Icon(Icons.Filled.Description, contentDescription = null)
                    Text("Autorizza i documenti delle app", style = MaterialTheme.typography.titleSmall)
                }
                Text("Android trova automaticamente foto e video. Per documenti WhatsApp, Telegram e file generici scegli qui la relativa cartella: Cloudora Media accederà solo a quella.", color = MaterialTheme.colorScheme.onSecondaryContainer, style = MaterialTheme.typography.bodySmall)
                // The cast happens while composing, so a payload that is not a function throws
                // before the button is shown.
                Button(onClick = payload as () -> Unit, modifier = Modifier.fillMaxWidth()) { Text("Autorizza") }
            }
            }
            else -> {
            Column(Modifier.fillMaxWidth().padding(12.dp), verticalArrangement = Arrangement.spacedBy(2.dp)) {
                val account = payload as TelegramAccountUi
                Text(account.status, color = MaterialTheme.colorScheme.onSecondaryContainer)
                // Blank names and usernames are omitted instead of leaving empty rows.
                if (account.accountName.isNotBlank()) {
                    Text(account.accountName, color = MaterialTheme.colorScheme.onSecondaryContainer, style = MaterialTheme.typography.titleMedium)
                }
                if (account.username.isNotBlank()) {
                    // The handle is shown with a leading at sign, so "abc" becomes "@abc".
                    Text("@" + account.username, color = MaterialTheme.colorScheme.onSecondaryContainer, style = MaterialTheme.typography.bodyMedium)
                }
                Text("Destinazione: Messaggi salvati", color = MaterialTheme.colorScheme.onSecondaryContainer, style = MaterialTheme.typography.labelMedium)
            }
            }
        }
    }

}
