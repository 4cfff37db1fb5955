/*
 * Draws the cloud section in one of two layouts, depending on the app mode in the settings.
 * Device-only mode shows a notice card and a button that calls `onLocalAction`. Otherwise it shows
 * the raw authentication status name, passes the login fields and callbacks to
 * `TelegramLoginForm`, and adds a Cloud button plus a retry button. Below a divider it shows
 * `SettingsSection`. The Cloud button, the retry button and the flag passed to the settings
 * section all use the same check: the status equals READY.
 */
package app.backup.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.backup3.AppMode
import app.backup3.MediaSettings
import app.telegram.TelegramSession

@Composable
fun CloudStatusSection(
    backup: MediaSettings,
    onLocalAction: () -> Unit,
    status: TelegramAuthState,
    onKeepChange: (Boolean) -> Unit,
    onDeleteChange: (Boolean) -> Unit,
    onSyncChange: () -> Unit,
    onSizeChange: (Boolean) -> Unit,
    onFolderChange: (Boolean) -> Unit,
    onTypeChange: (Boolean) -> Unit,
    onDetail: (String, String) -> Unit,
    progress: TelegramSession,
    onDelete: () -> Unit,
    onCloud: () -> Unit,
    onRetry: () -> Unit,
) {
    // Only LOCAL_ONLY takes this branch, and every other app mode gets the Telegram layout.
    if (backup.appMode == AppMode.LOCAL_ONLY) {
        Card(
            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceVariant)
        ) {
            Text("Modalità solo dispositivo", modifier = Modifier.padding(16.dp))
        }
        Button(onClick = onLocalAction, modifier = Modifier.fillMaxWidth()) {
            Text("Apri cartella")
        }
    } else {
    Card(
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.secondaryContainer)
    ) {
        // Shows the enum constant's name as it is, not a translated label.
        Text(status.status.name, modifier = Modifier.padding(16.dp))
    }
    // Arguments are passed by position, and several callbacks share the type (Boolean) -> Unit, so
    // reordering them still compiles but silently swaps their handlers.
    TelegramLoginForm(
        status.status,
        backup.telegramAccount,
        status.phoneNumber,
        status.code,
        status.email,
        onKeepChange,
        onDeleteChange,
        onSyncChange,
        onSizeChange,
        onFolderChange,
        onTypeChange,
        onDetail
    )

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Weight 1f lets Cloud take all the width that the retry button, sized to its content,
        // does not use.
        FilledTonalButton(
            onClick = onCloud,
            modifier = Modifier.weight(1f),
            enabled = status.status == BackupStatus.READY
        ) {
            Text("Cloud")
        }

        // Uses the same READY test that enables Cloud, so the two buttons appear and become active
        // together.
        if (status.status == BackupStatus.READY) {
            FilledTonalButton(onClick = onRetry) {
                Text("Riprova")
            }
        }
    }

    HorizontalDivider()

    // Recomputes the READY check so the settings section is enabled under the same condition as
    // the buttons above.
    val isTelegramAvailable = status.status == BackupStatus.READY
    SettingsSection(progress, isTelegramAvailable, onDelete)

    }
}
