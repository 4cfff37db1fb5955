package app.root

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Cloud
import androidx.compose.material.icons.filled.CloudOff
import androidx.compose.material.icons.filled.CloudUpload
import androidx.compose.material.icons.filled.Collections
import androidx.compose.material.icons.filled.Error
import androidx.compose.material.icons.filled.Sync
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.backup.ui.TelegramLoginStep
import app.backup3.AppMode
import app.gallery.GalleryContent
import app.gallery.MediaFilter
import app.gallery.accepts
import app.gallery.getSearchIcon
import app.media3.HeaderBackupVisual
import app.media3.MediaHeader
import app.media3.MediaRootActions
import app.media3.MediaRootState
import app.media3.MediaTab
import app.media3.MediaTabBar
import app.media3.onEnsureRemotePreview
import app.media3.onOpenItem
import app.media3.resolveNotice
import app.media3.selectItemHandler
import net.lorvalor.media.data.LocalAvailability
import net.lorvalor.media.data.MediaKind

/**
 * MediaRoot.render: the main screen. Header with the backup status, search, the gallery tab with its day
 * groups, the tab bar, and a snackbar for the view model's notices.
 */
@Composable
internal fun MediaRootScreen(state: MediaRootState, actions: MediaRootActions, modifier: Modifier?) {
    val snackbarHostState = remember { SnackbarHostState() }
    LaunchedEffect(state.notice) { resolveNotice(snackbarHostState, state, actions) }
    val selectedTab = rememberSaveable { mutableStateOf(MediaTab.MEDIA) }
    val showCollections = rememberSaveable { mutableStateOf(false) }
    val searchActive = rememberSaveable { mutableStateOf(false) }
    val query = rememberSaveable { mutableStateOf("") }
    val filter = rememberSaveable { mutableStateOf(MediaFilter.ALL) }
    val colors = MaterialTheme.colorScheme
    Scaffold(
        modifier = modifier ?: Modifier,
        topBar = {
            Row(Modifier.fillMaxWidth().statusBarsPadding().padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
                if (state.collectionTitle != null) {
                    IconButton(onClick = actions.clearCollection) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Indietro") }
                }
                Row(Modifier.weight(1f)) { MediaHeader(state, colors, headerVisual(state, colors)) }
                IconButton(onClick = { searchActive.value = !searchActive.value }) { Icon(getSearchIcon(), contentDescription = "Cerca") }
            }
        },
        // The collections tab is not joined yet, so the bar offers the gallery alone.
        bottomBar = { MediaTabBar(listOf(MediaTab.MEDIA), selectedTab.value, selectItemHandler(state, actions, selectedTab, showCollections)) },
        snackbarHost = { SnackbarHost(snackbarHostState) },
    ) { padding ->
        // An empty query matches everything; otherwise name, path or MIME type must contain it.
        val visibleItems = remember(state.items, query.value, filter.value) {
            state.items.filter { item ->
                filter.value.accepts(item) && (query.value.isBlank() ||
                    listOf(item.displayName, item.relativePath, item.mimeType).any { it.contains(query.value, ignoreCase = true) })
            }
        }
        GalleryContent(
            visibleItems,
            query.value,
            searchActive.value,
            filter.value,
            state.loading,
            { query.value = it },
            {
                searchActive.value = false
                query.value = ""
            },
            { filter.value = it },
            { actions.onOpenItem(it) },
            // Items not on the device, other than plain files, ask for their Telegram preview.
            { item ->
                if (item.localAvailability != LocalAvailability.AVAILABLE && item.mediaKind != MediaKind.FILE) {
                    actions.onEnsureRemotePreview(item.stableId)
                }
            },
            Modifier.padding(padding),
        )
    }
}

/** Status line of the header; the first rule that holds wins. */
private fun headerVisual(state: MediaRootState, colors: ColorScheme): HeaderBackupVisual {
    val queue = state.queueSummary
    return when {
        state.collectionTitle != null -> HeaderBackupVisual("Raccolta", Icons.Filled.Collections, colors.primary)
        state.settings.mode == AppMode.LOCAL_ONLY -> HeaderBackupVisual("Solo galleria", Icons.Filled.CloudOff, colors.onSurfaceVariant)
        state.telegram.prompt != TelegramLoginStep.READY -> HeaderBackupVisual("Telegram da collegare", Icons.Filled.CloudUpload, colors.onSurfaceVariant)
        !state.license.isVerified() -> HeaderBackupVisual("Licenza da verificare", Icons.Filled.Error, colors.error)
        queue.failed > 0 -> HeaderBackupVisual("Backup con errori", Icons.Filled.Error, colors.error)
        queue.active <= 0 && queue.waiting <= 0 -> HeaderBackupVisual("Backup attivo", Icons.Filled.Cloud, colors.primary)
        else -> HeaderBackupVisual("Sincronizzazione", Icons.Filled.Sync, colors.primary)
    }
}
