/*
 * Builds Compose content for the backup screens. Two cards report background-execution readiness
 * from a BackgroundStatus. A settings section edits the backup name and size limit, and a set of
 * top-bar actions serves the gallery. The only state these functions hold is local text-field
 * drafts. Every change leaves through a callback, so the caller must update BackupSettings or
 * BackgroundStatus and recompose before the cards reflect it. The card functions extend
 * ColumnScope, so they must be placed inside a column.
 */
package app.backup.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.backup.background.BackgroundStatus
import app.backup.background.DataSaverStatus
import app.backup.settings.BackupSettings
import app.ui.controls.CheckboxRow
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.BatteryChargingFull

/**
 * Fuller card for the setup flow. It reads the mobile-data choice from a MutableState, so when
 * that state changes elsewhere the card recomposes and can show or hide the settings button before
 * any settings are saved.
 */
@Composable
internal fun ColumnScope.BackgroundSetupCardContent(
    status: BackgroundStatus,
    onOpenSettings: () -> Unit,
    onMotorolaConfirmed: (Boolean) -> Unit,
    mobileDataEnabled: MutableState<Boolean>
) {
    Column(Modifier.fillMaxWidth().padding(14.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.CenterVertically) {
            Icon(Icons.Filled.BatteryChargingFull, contentDescription = null)
            val title = if (status.isReady) "Backup in background configurato" else "Completa l'accesso in background"
            Text(title, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleMedium)
        }
        // Only the first failing check is reported, in this order: battery optimisation,
        // background restriction, the vendor allow-list confirmation, Data Saver, then
        // notifications. For example, if battery optimisation is still active and Data Saver is
        // restricted, only the battery message appears.
        val message = when {
            !status.batteryOptimizationIgnored -> "Android sta ottimizzando la batteria per l'app. Scegli “Senza restrizioni”: serve a riprendere i file quando torna il Wi-Fi o lo schermo è spento."
            status.backgroundRestricted -> "Android segnala l'attività in background come limitata. Abilitala nelle impostazioni dell'app."
            status.isMotorola && !status.motorolaAllowed -> "Su Motorola apri “Consenti sempre”, premi +, scegli Lorvalor Media e poi conferma qui sotto."
            status.dataSaver == DataSaverStatus.RESTRICTED -> "Il Wi-Fi è configurato. Risparmio dati limita invece i trasferimenti sulla rete mobile."
            !status.notificationsEnabled -> "L'esecuzione è configurata. Consenti anche le notifiche quando richiesto per vedere i trasferimenti attivi."
            else -> "Android può riattivare il backup quando torna una rete consentita, anche con app chiusa e schermo spento."
        }
        Text(message, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
        // Setup incomplete, or mobile uploads wanted while Data Saver blocks them
        if (!status.isReady || mobileDataEnabled.value && status.dataSaver == DataSaverStatus.RESTRICTED) {
            // Because && binds tighter than ||, a ready setup still shows this button when mobile
            // uploads are on and Data Saver is restricted. With mobile uploads off, the button
            // appears only while setup is incomplete.
            Button(onClick = onOpenSettings, modifier = Modifier.fillMaxWidth()) {
                Text("Apri impostazioni")
            }
        }
        // The checkbox stays visible after it is ticked, so it can also be unticked. The new value
        // goes out through the callback and only comes back as status.motorolaAllowed.
        if (status.isMotorola) {
            CheckboxRow(
                status.motorolaAllowed,
                "Ho aggiunto Lorvalor Media a “Consenti sempre” nelle impostazioni Motorola.",
                onMotorolaConfirmed
            )
        }
        // Shown whatever the status.
        Text(
            "Android non consente ad alcuna app di ripartire dopo un arresto forzato: in quel caso apri Lorvalor Media una volta.",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall
        )
    }
}

/**
 * Compact variant of the setup card. It takes the mobile-upload choice from saved settings instead
 * of a live state. Notifications are left out of the message chain and get a separate warning in
 * the error colour, so that warning can appear alongside another message.
 */
@Composable
internal fun ColumnScope.BackgroundSummaryCardContent(
    status: BackgroundStatus,
    settings: BackupSettings,
    onOpenSettings: () -> Unit,
    onMotorolaConfirmed: (Boolean) -> Unit
) {
    Column(Modifier.fillMaxWidth().padding(12.dp), verticalArrangement = Arrangement.spacedBy(7.dp)) {
        val title = if (status.isReady) "Backup a schermo spento pronto" else "Configurazione background incompleta"
        Text(title, style = MaterialTheme.typography.titleSmall)
        // Uses the same first-match order as the setup card, minus notifications. When everything
        // else passes, a restricted Data Saver still replaces the all-clear text with the
        // Wi-Fi-ready message.
        val message = when {
            !status.batteryOptimizationIgnored -> "Scegli Senza restrizioni nelle impostazioni batteria: Android sta ancora ottimizzando l'app."
            status.backgroundRestricted -> "Android segnala Lorvalor Media come limitata in background. Consenti l'attività dell'app."
            status.isMotorola && !status.motorolaAllowed -> "Su Motorola aggiungi Lorvalor Media a Consenti sempre, poi conferma qui sotto."
            status.dataSaver == DataSaverStatus.RESTRICTED -> "Il backup Wi-Fi è pronto. Risparmio dati limita invece i caricamenti sulla rete mobile."
            else -> "Android può riprendere il backup con la rete consentita anche ad app chiusa e schermo spento."
        }
        Text(message, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
        // Same rule as the setup card: the button shows when setup is incomplete, or when the
        // saved settings allow mobile uploads that Data Saver restricts.
        if (!status.isReady || settings.mobileDataEnabled && status.dataSaver == DataSaverStatus.RESTRICTED) {
            FilledTonalButton(onClick = onOpenSettings, modifier = Modifier.fillMaxWidth()) {
                Text("Apri impostazioni")
            }
        }
        if (status.isMotorola) {
            CheckedOptionRow(
                status.motorolaAllowed,
                "Ho impostato Lorvalor Media su Consenti sempre in Motorola.",
                onMotorolaConfirmed
            )
        }
        if (!status.notificationsEnabled) {
            Text(
                "Notifiche disattivate: i trasferimenti possono partire, ma Android potrebbe non mostrare chiaramente il backup in corso.",
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.bodySmall
            )
        }
        Text(
            "Nota: dopo Arresto forzato Android blocca ogni riavvio automatico finché non apri nuovamente l'app.",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.labelSmall
        )
    }
}

/**
 * Keeps unsaved drafts of the name and the limit locally. Nothing is persisted until a save button
 * hands its draft to the matching callback.
 */
@Composable
internal fun ColumnScope.BackupSettingsSectionContent(
    settings: BackupSettings,
    onNameSaved: (String) -> Unit,
    onLimitMbSaved: (Long) -> Unit,
    onSectionAction: () -> Unit
) {
    // Keyed on the saved name, so the draft resets whenever settings.name changes and any unsaved
    // typing is discarded. Otherwise the draft survives recomposition.
    val name = remember(settings.name) { mutableStateOf(settings.name) }
    // The supporting text shows the saved name, so the user can compare it with the draft before
    // saving.
    OutlinedTextField(
        value = name.value,
        onValueChange = { name.value = it },
        modifier = Modifier.fillMaxWidth(),
        label = { Text("Nome") },
        supportingText = { Text(settings.name) }
    )
    OutlinedButton(onClick = { onNameSaved(name.value) }, modifier = Modifier.fillMaxWidth()) {
        Text("Salva")
    }
    HorizontalDivider()
    // The limit is edited in MB
    val limitMb = remember(settings.limitBytes) { mutableStateOf((settings.limitBytes / 1048576L).toString()) }
    // The draft holds whole megabytes, found by integer division of limitBytes by 1048576 (1024 ×
    // 1024). So 1,572,864 bytes appears as 1, and any limit under a megabyte appears as 0. Saving
    // passes megabytes, so converting back to bytes is left to the callback.
    OutlinedTextField(
        value = limitMb.value,
        onValueChange = { limitMb.value = it },
        modifier = Modifier.fillMaxWidth(),
        label = { Text("Limite") },
        suffix = { Text("MB") },
        singleLine = true
    )
    // The button is enabled only when the draft parses as a Long, so empty text, decimals such as
    // 1.5 and values beyond Long range disable it. The click parses again, so it acts on the
    // current text.
    val limitValid = limitMb.value.toLongOrNull() != null
    Button(
        onClick = { limitMb.value.toLongOrNull()?.let(onLimitMbSaved) },
        modifier = Modifier.fillMaxWidth(),
        enabled = limitValid
    ) {
        Text("Salva limite")
    }
    // Calls onSectionAction without touching either draft, so unsaved edits are not passed along.
    Button(onClick = onSectionAction, modifier = Modifier.fillMaxWidth()) {
        Text("Gestisci")
    }
}
