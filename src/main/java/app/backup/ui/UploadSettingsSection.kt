package app.backup.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Chat
import androidx.compose.material.icons.filled.Folder
import androidx.compose.material.icons.filled.PhotoCamera
import androidx.compose.material.icons.filled.PhotoLibrary
import androidx.compose.material.icons.filled.Send
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.backup3.MediaSettings

class UploadSettingsSection(
    private val settings: MediaSettings,
    private val onSourceChange: (Boolean, Boolean, Boolean, Boolean) -> Unit,
    private val onPickSource: (Boolean, Boolean, Boolean, Boolean, Boolean) -> Unit,
    private val onOpenFilters: () -> Unit,
    private val onSizeFilterChange: (Boolean, Long, Boolean, Long, Boolean, Long) -> Unit,
) {
    /**
     * This section holds no state. Every callback gets a full snapshot built from the settings
     * captured in this composition, so the caller must recompose with updated settings or the next
     * change resends stale values.
     */
    @Composable
    operator fun invoke(scope: ColumnScope) {
        Text(
            text = "Scegli le app e le raccolte. Le categorie si possono combinare.",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium
        )
        SourceSelector(settings, onSourceChange)
        HorizontalDivider()

        Text(text = "Sorgenti", style = MaterialTheme.typography.titleSmall)

        // Each toggle reports all five source flags, with its own flag replaced.
        ToggleRow(
            label = "Fotocamera",
            subtitle = "DCIM/Camera",
            icon = Icons.Default.PhotoCamera,
            checked = settings.backupCamera,
            onChange = { checked ->
                onPickSource(
                    checked,
                    settings.backupWhatsApp,
                    settings.backupTelegram,
                    settings.backupOtherMedia,
                    settings.backupGenericFiles
                )
            }
        )

        // All five rows pass the flags in the same positional order: camera, WhatsApp, Telegram,
        // other media, generic files. Reordering any of them silently moves a flag to another
        // source.
        ToggleRow(
            label = "WhatsApp",
            subtitle = "Foto, video e documenti",
            icon = Icons.Default.Chat,
            checked = settings.backupWhatsApp,
            tint = Color(0xFF128C7E),
            onChange = { checked ->
                onPickSource(
                    settings.backupCamera,
                    checked,
                    settings.backupTelegram,
                    settings.backupOtherMedia,
                    settings.backupGenericFiles
                )
            }
        )

        ToggleRow(
            label = "Telegram",
            subtitle = "Media e file dell'app Telegram",
            icon = Icons.Default.Send,
            checked = settings.backupTelegram,
            tint = Color(0xFF229ED9),
            onChange = { checked ->
                onPickSource(
                    settings.backupCamera,
                    settings.backupWhatsApp,
                    checked,
                    settings.backupOtherMedia,
                    settings.backupGenericFiles
                )
            }
        )

        ToggleRow(
            label = "Altre foto e video",
            subtitle = "Screenshot, download e raccolte",
            icon = Icons.Default.PhotoLibrary,
            checked = settings.backupOtherMedia,
            onChange = { checked ->
                onPickSource(
                    settings.backupCamera,
                    settings.backupWhatsApp,
                    settings.backupTelegram,
                    checked,
                    settings.backupGenericFiles
                )
            }
        )

        ToggleRow(
            label = "File generici",
            subtitle = "Documenti non inclusi nelle app scelte",
            icon = Icons.Default.Folder,
            checked = settings.backupGenericFiles,
            onChange = { checked ->
                onPickSource(
                    settings.backupCamera,
                    settings.backupWhatsApp,
                    settings.backupTelegram,
                    settings.backupOtherMedia,
                    checked
                )
            }
        )

        // The folder button appears only while WhatsApp, Telegram or generic files is on. Camera
        // and other media on their own never show it.
        if (settings.backupWhatsApp || settings.backupTelegram || settings.backupGenericFiles) {
            SafFolderButton(onOpenFilters)
        }

        HorizontalDivider()

        Text(text = "Filtri dimensione (facoltativi)", style = MaterialTheme.typography.titleSmall)
        // onSizeFilterChange takes (enabled, bytes) pairs for photo, video and file, as
        // updateThresholds(ZJZJZJ)V does. Each row replaces only its own pair. For example,
        // enabling video at 5000000 bytes sends the current photo and file flags and values
        // unchanged.
        StorageUsageRow(
            label = "Foto solo oltre",
            enabled = settings.photoThresholdEnabled,
            value = settings.photoMinBytes,
            onChange = { enabled, value ->
                onSizeFilterChange(
                    enabled,
                    value,
                    settings.videoThresholdEnabled,
                    settings.videoMinBytes,
                    settings.fileThresholdEnabled,
                    settings.fileMinBytes
                )
            }
        )
        StorageUsageRow(
            label = "Video solo oltre",
            enabled = settings.videoThresholdEnabled,
            value = settings.videoMinBytes,
            onChange = { enabled, value ->
                onSizeFilterChange(
                    settings.photoThresholdEnabled,
                    settings.photoMinBytes,
                    enabled,
                    value,
                    settings.fileThresholdEnabled,
                    settings.fileMinBytes
                )
            }
        )
        StorageUsageRow(
            label = "File solo oltre",
            enabled = settings.fileThresholdEnabled,
            value = settings.fileMinBytes,
            onChange = { enabled, value ->
                onSizeFilterChange(
                    settings.photoThresholdEnabled,
                    settings.photoMinBytes,
                    settings.videoThresholdEnabled,
                    settings.videoMinBytes,
                    enabled,
                    value
                )
            }
        )

        PrivacySection()

        Text(
            text = "Tutti i file vengono salvati nei Messaggi salvati del tuo account Telegram collegato.",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall
        )
    }
}
