/*
 * Draws the upload settings block inside a column: an intro text, the media-type selector, five
 * source toggles, an optional SAF folder button, three size-filter rows, the privacy section and a
 * closing note. Every row reads its current value from the settings snapshot given at
 * construction. Toggle and filter rows report through handlers that rebuild the whole argument set
 * from that snapshot and forward it to onSourcesChange or onSizeFilterChange, so each change sends
 * every flag and threshold, not only the one touched.
 */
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
import U3.FiveBoolAction
import U3.SettingsAction

/**
 * The handlers read the settings held by this instance, so the section must be rebuilt with fresh
 * settings after each change. An old instance would send stale values for the rows that were not
 * touched.
 */
class UploadSettingsSection(
    private val settings: MediaSettings,
    private val onTypesChange: (Boolean, Boolean, Boolean, Boolean) -> Unit,
    private val onSourcesChange: (Boolean, Boolean, Boolean, Boolean, Boolean) -> Unit,
    private val onAddSafFolder: () -> Unit,
    private val onSizeFilterChange: (Boolean, Long, Boolean, Long, Boolean, Long) -> Unit,
) {
    // The rows' handlers (SettingsToggleHandler, TwoValueSettingsHandler) call these with the full snapshot.
    private val pickSource = FiveBoolAction { camera, whatsApp, telegram, otherMedia, genericFiles ->
        onSourcesChange(camera as Boolean, whatsApp as Boolean, telegram as Boolean, otherMedia as Boolean, genericFiles as Boolean)
    }
    /**
     * As in pickSource, the arguments arrive untyped and are cast: here in pairs, Boolean then
     * Long, for photo, video and file. An argument of any other type fails its cast with a
     * ClassCastException.
     */
    private val sizeFilterChange = SettingsAction { photoOn, photoMin, videoOn, videoMin, fileOn, fileMin ->
        onSizeFilterChange(photoOn as Boolean, photoMin as Long, videoOn as Boolean, videoMin as Long, fileOn as Boolean, fileMin as Long)
    }

    /**
     * The suppression covers the casts of the handler objects to plain function types that are
     * passed as onChange below.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(scope: ColumnScope) {
        Text(
            text = "Scegli le app e le raccolte. Le categorie si possono combinare.",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium
        )
        // onTypesChange is handed to SourceSelector unchanged, with its four Boolean arguments.
        SourceSelector(settings, onTypesChange)
        HorizontalDivider()

        Text(text = "Sorgenti", style = MaterialTheme.typography.titleSmall)

        // Each toggle reports all five source flags, with its own flag replaced.
        ToggleRow(
            label = "Fotocamera",
            subtitle = "DCIM/Camera",
            icon = Icons.Default.PhotoCamera,
            checked = settings.backupCamera,
            onChange = SettingsToggleHandler(pickSource, settings, 0) as (Boolean) -> Unit
        )

        // The index given to each SettingsToggleHandler follows pickSource's parameter order: 0
        // camera, 1 WhatsApp, 2 Telegram, 3 other media, 4 generic files. A mismatched index would
        // replace another source's flag.
        ToggleRow(
            label = "WhatsApp",
            subtitle = "Foto, video e documenti",
            icon = Icons.Default.Chat,
            checked = settings.backupWhatsApp,
            tint = Color(0xFF128C7E),
            onChange = SettingsToggleHandler(pickSource, settings, 1) as (Boolean) -> Unit
        )

        ToggleRow(
            label = "Telegram",
            subtitle = "Media e file dell'app Telegram",
            icon = Icons.Default.Send,
            checked = settings.backupTelegram,
            tint = Color(0xFF229ED9),
            onChange = SettingsToggleHandler(pickSource, settings, 2) as (Boolean) -> Unit
        )

        ToggleRow(
            label = "Altre foto e video",
            subtitle = "Screenshot, download e raccolte",
            icon = Icons.Default.PhotoLibrary,
            checked = settings.backupOtherMedia,
            onChange = SettingsToggleHandler(pickSource, settings, 3) as (Boolean) -> Unit
        )

        ToggleRow(
            label = "File generici",
            subtitle = "Documenti non inclusi nelle app scelte",
            icon = Icons.Default.Folder,
            checked = settings.backupGenericFiles,
            onChange = SettingsToggleHandler(pickSource, settings, 4) as (Boolean) -> Unit
        )

        // The folder button appears only while WhatsApp, Telegram or generic files is on. With
        // just camera and other media selected, it is hidden.
        if (settings.backupWhatsApp || settings.backupTelegram || settings.backupGenericFiles) {
            SafFolderButton(onAddSafFolder)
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
            onChange = TwoValueSettingsHandler(sizeFilterChange, settings, 0) as (Boolean, Long) -> Unit
        )
        // Index 1 selects the video pair, the second Boolean and Long of sizeFilterChange. Indexes
        // 0 and 2 pick the photo and file pairs the same way.
        StorageUsageRow(
            label = "Video solo oltre",
            enabled = settings.videoThresholdEnabled,
            value = settings.videoMinBytes,
            onChange = TwoValueSettingsHandler(sizeFilterChange, settings, 1) as (Boolean, Long) -> Unit
        )
        StorageUsageRow(
            label = "File solo oltre",
            enabled = settings.fileThresholdEnabled,
            value = settings.fileMinBytes,
            onChange = TwoValueSettingsHandler(sizeFilterChange, settings, 2) as (Boolean, Long) -> Unit
        )

        // PrivacySection receives none of these settings or callbacks.
        PrivacySection()

        Text(
            text = "Tutti i file vengono salvati nei Messaggi salvati del tuo account Telegram collegato.",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall
        )
    }
}
