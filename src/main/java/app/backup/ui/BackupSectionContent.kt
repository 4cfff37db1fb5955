/*
 * Renders one of two section bodies, chosen by `kind`, from three untyped constructor values that
 * each branch casts to the types it needs. Kind 0 draws a padded column with a title row (optional
 * tinted icon plus title) followed by caller-supplied column content. Any other kind draws a
 * storage-mode picker: two option cards, a confirmation checkbox for Telegram-only mode, a save
 * button that hands the choice to a callback, and a summary of space saved. The picker keeps the
 * selected mode and the acknowledgement in remembered state that is rebuilt from the saved
 * settings, so unsaved picks are discarded when the stored values change. A value of the wrong
 * type for its kind throws ClassCastException during composition.
 */
package app.backup.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import net.lorvalor.media.data.SpaceSavingsStats
import app.backup3.ConflictPolicy
import app.backup3.MediaSettings

/**
 * `content`, `action` and `payload` mean different things per kind: column content, icon and title
 * for kind 0, or settings, save callback and space statistics for every other kind.
 */
internal class BackupSectionContent(
    private val content: Any?,
    private val action: Any?,
    private val payload: Any?,
    private val kind: Int
) {
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(scope: ColumnScope) {
        when (kind) {
            0 -> {
    // payload must be a non-null String, and a null payload throws here. Only the icon may be
    // null.
    // A composable lambda reports arity 2 to an `as` to a function type, so the cast is unchecked.
    val content: @Composable ColumnScope.() -> Unit = unchecked(content)
    val icon = action as ImageVector?
    val title = payload as String
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (icon != null) {
                Icon(
                    imageVector = icon,
                    contentDescription = null,
                    tint = MaterialTheme.colorScheme.primary
                )
            }
            Text(
                text = title,
                style = MaterialTheme.typography.titleLarge
            )
        }
        // Called inside the Column lambda, so the content's ColumnScope receiver is this column
        // and its children get the 16dp padding and 8dp spacing below the title row.
        content()
    }
}

            else -> {
    val settings = content as MediaSettings
    // The save callback gets the locally selected mode and acknowledgement, not the values already
    // stored in `settings`.
    val onSave = action as (ConflictPolicy, Boolean) -> Unit
    val backupSpace = payload as SpaceSavingsStats
    // Keyed on the saved mode, so a change to the stored value, for example after a save, throws
    // away the local pick and starts again from settings.
    var storageMode by remember(settings.storageMode) { mutableStateOf(settings.storageMode) }
    // The acknowledgement only counts while Telegram-only mode is selected
    var deleteAccepted by remember(settings.telegramOnlyDeletionAccepted, storageMode) {
        // Because `storageMode` is also a key, each mode switch recomputes this value: with the
        // saved flag true, choosing "Dispositivo e Telegram" gives false, and choosing
        // Telegram-only again gives true from settings.
        mutableStateOf(settings.telegramOnlyDeletionAccepted && storageMode == ConflictPolicy.TELEGRAM_ONLY)
    }
    ActionCard(
        storageMode == ConflictPolicy.KEEP_LOCAL_AND_TELEGRAM,
        "Dispositivo e Telegram",
        "Conserva entrambe le copie",
        onClick = {
            storageMode = ConflictPolicy.KEEP_LOCAL_AND_TELEGRAM
            deleteAccepted = false
        }
    )
    // Selecting this card leaves `deleteAccepted` as it is, so the remember block above supplies
    // its value.
    ActionCard(
        storageMode == ConflictPolicy.TELEGRAM_ONLY,
        "Solo Telegram",
        "Rimuovi la copia locale esclusivamente dopo la verifica completa",
        onClick = { storageMode = ConflictPolicy.TELEGRAM_ONLY }
    )
    if (storageMode == ConflictPolicy.TELEGRAM_ONLY) {
        Card(
            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.errorContainer)
        ) {
            // Tapping the label flips the flag and the checkbox sets it directly, so both write
            // the same state.
            TextButton(onClick = { deleteAccepted = !deleteAccepted }) {
                Checkbox(checked = deleteAccepted, onCheckedChange = { deleteAccepted = it })
                Text(
                    "Ho capito che la modalità è irreversibile per i file local_deleted.",
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
        }
    }

    // Keep-both can always be saved, but Telegram-only needs the acknowledgement: (TELEGRAM_ONLY,
    // false) disables the button and (TELEGRAM_ONLY, true) enables it.
    FilledTonalButton(
        onClick = { onSave(storageMode, deleteAccepted) },
        modifier = Modifier.fillMaxWidth(),
        enabled = storageMode != ConflictPolicy.TELEGRAM_ONLY || deleteAccepted
    ) { Text("Salva modalità di conservazione") }
    HorizontalDivider()
    Text(
        "Hai risparmiato ${formatBytes(backupSpace.totalBytes)}",
        color = MaterialTheme.colorScheme.primary,
        style = MaterialTheme.typography.headlineSmall
    )
    Text(
        "${backupSpace.totalCount} elementi rimossi in sicurezza dal dispositivo",
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodyMedium
    )
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Each tile has weight 1f, so the three tiles split the row width equally.
        SectionTitle("Foto", backupSpace.photoCount, backupSpace.photoBytes, Modifier.weight(1f))
        SectionTitle("Video", backupSpace.videoCount, backupSpace.videoBytes, Modifier.weight(1f))
        SectionTitle("File", backupSpace.fileCount, backupSpace.fileBytes, Modifier.weight(1f))
    }
    // Checks the saved mode, not the local selection, so the hint shows only after Telegram-only
    // has been stored and at least one item is ready to remove.
    if (settings.storageMode == ConflictPolicy.TELEGRAM_ONLY && backupSpace.readyToRemoveCount > 0) {
        Text(
            "${backupSpace.readyToRemoveCount} elementi (${formatBytes(backupSpace.readyToRemoveBytes)}) hanno un backup verificato. " +
                "Apri la scheda Cloud per eliminarli dal dispositivo con un'unica richiesta complessiva.",
            color = MaterialTheme.colorScheme.tertiary,
            style = MaterialTheme.typography.bodySmall
        )
    }
}
        }
    }
}
