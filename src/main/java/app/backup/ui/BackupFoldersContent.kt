package app.backup.ui

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.albums.AlbumsScreen
import app.backup3.AppMode
import app.backup3.MediaSettings
import app.gallery.GalleryScreen
import app.media3.MediaRootActions
import app.media3.MediaRootState
import app.media3.MediaTab
import net.lorvalor.media.data.AlbumBackupAggregate
import net.lorvalor.media.data.FolderRuleAction
import net.lorvalor.media.data.FolderRuleEntity
import net.lorvalor.media.data.MediaItemEntity
import net.lorvalor.media.data.MediaKind

/**
 * Folder and album backup rules panel. The rule list, bulk buttons, custom path field and album
 * chips appear only in TELEGRAM_CLOUD mode. Other modes show just the hint text and the add
 * button.
 */
@Composable
internal fun FoldersContent(
    settings: MediaSettings,
    rules: List<FolderRuleEntity>,
    addRule: () -> Unit,
    removeRule: (FolderRuleEntity) -> Unit,
    applyFolderRule: (String?, FolderRuleAction) -> Unit,
    albums: List<AlbumBackupAggregate>,
    setAlbumRule: (AlbumBackupAggregate, AlbumBackupRule) -> Unit,
) {
    SectionCard(
        title = "Cartelle incluse ed escluse",
        description = "Ogni regola usa un percorso Android contenuto di solito nella struttura Android/media/_UUID oppure un percorso equivalente nelle cartelle scelte con gli Storage Access Framework. Le regole domestiche includono le cartelle consigliate nel backup; quelle escluse restano registrate ma vengono escluse."
    ) {
        Text(
            if (settings.appMode == AppMode.TELEGRAM_CLOUD) "Le esclusioni hanno sempre priorità sulle inclusioni del backup."
            else "Aggiungi cartelle accessibili tramite Android per includerle nella galleria locale.",
            style = MaterialTheme.typography.bodySmall
        )

        if (settings.appMode == AppMode.TELEGRAM_CLOUD) {
            rules.forEach { rule ->
                Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    // Any action other than INCLUDE is labelled as an exclusion.
                    Text(
                        "${if (rule.action == FolderRuleAction.INCLUDE) "Includi" else "Escludi"}: ${rule.normalizedPath}",
                        modifier = Modifier.weight(1f)
                    )
                    IconButton(onClick = { removeRule(rule) }) {
                        Icon(Icons.Filled.Delete, contentDescription = "Rimuovi regola")
                    }
                }
            }
        }

        OutlinedButton(onClick = addRule, modifier = Modifier.fillMaxWidth()) {
            Text("Aggiungi cartella, regola WhatsApp o allegati privati Signal")
        }
        if (settings.appMode == AppMode.TELEGRAM_CLOUD) {
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Passes null instead of a path. The button label presents this as applying the
                // action to every folder at once.
                OutlinedButton(onClick = { applyFolderRule(null, FolderRuleAction.INCLUDE) }, modifier = Modifier.weight(1f)) {
                    Text("Includi tutto su Telegram, escluse le cartelle vietate")
                }
                OutlinedButton(onClick = { applyFolderRule(null, FolderRuleAction.EXCLUDE) }, modifier = Modifier.weight(1f)) {
                    Text("Escludi tutto (svuota l'inclusione su Telegram; storage e Room restano locali)")
                }
            }

            // The typed path lives only in this composition and is not cleared after a rule is
            // applied, so the same text can be reused for both buttons.
            var customRuleRoot by remember { mutableStateOf("") }
            TextField(
                value = customRuleRoot,
                onValueChange = { customRuleRoot = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Altra cartella da gestire") },
                singleLine = true
            )
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Disabled for blank input, so this field never sends an empty or whitespace-only
                // path. Non-blank text is passed as typed, without trimming.
                OutlinedButton(
                    onClick = { applyFolderRule(customRuleRoot, FolderRuleAction.INCLUDE) },
                    modifier = Modifier.weight(1f),
                    enabled = customRuleRoot.isNotBlank()
                ) {
                    Text("Includi cartella")
                }
                OutlinedButton(
                    onClick = { applyFolderRule(customRuleRoot, FolderRuleAction.EXCLUDE) },
                    modifier = Modifier.weight(1f),
                    enabled = customRuleRoot.isNotBlank()
                ) {
                    Text("Escludi cartella")
                }
            }

            if (albums.isNotEmpty()) {
                Text("Regole album", style = MaterialTheme.typography.titleMedium)
                albums.forEach { album ->
                    val currentRule = when {
                        album.albumId in settings.excludedAlbumIds -> AlbumBackupRule.EXCLUDE
                        album.albumId in settings.includedAlbumIds -> AlbumBackupRule.INCLUDE
                        else -> AlbumBackupRule.NONE
                    }
                    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                        Text("${album.displayName} · ${album.totalCount} elementi")
                        // Scrolls sideways so every chip stays reachable when the row is wider
                        // than the screen.
                        Row(
                            Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()),
                            horizontalArrangement = Arrangement.spacedBy(6.dp)
                        ) {
                            // One chip per rule value, with the current one selected. Picking NONE
                            // is sent to setAlbumRule like any other value.
                            AlbumBackupRule.entries.forEach { rule ->
                                FilterChip(
                                    selected = currentRule == rule,
                                    onClick = { setAlbumRule(album, rule) },
                                    label = {
                                        Text(
                                            when (rule) {
                                                AlbumBackupRule.NONE -> "Stato"
                                                AlbumBackupRule.INCLUDE -> "Include"
                                                AlbumBackupRule.EXCLUDE -> "Escludi"
                                            }
                                        )
                                    }
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

@Composable
internal fun MediaRootContent(
    padding: PaddingValues,
    items: List<MediaItemEntity>,
    state: MediaRootState,
    actions: MediaRootActions,
    searchQuery: MutableState<String>,
    searchActive: MutableState<Boolean>,
    filter: MutableState<GalleryFilter>,
    selectedTab: MutableState<MediaTab>,
) {
    // Only the top inset is applied here. The bottom and side values of padding are ignored.
    val modifier = Modifier.padding(top = padding.calculateTopPadding())
    when (selectedTab.value) {
        MediaTab.GALLERY -> {
            // Recomputed only when the items, query or filter change. The filter and query read
            // inside are the same values used as keys, so the list cannot go stale.
            val visibleItems = remember(items, searchQuery.value, filter.value) {
                items.filter { item ->
                    val matchesKind = when (filter.value) {
                        GalleryFilter.ALL -> true
                        GalleryFilter.PHOTOS -> item.mediaKind == MediaKind.PHOTO
                        GalleryFilter.VIDEOS -> item.mediaKind == MediaKind.VIDEO
                        GalleryFilter.FILES -> item.mediaKind == MediaKind.FILE
                    }
                    // An empty query matches everything; otherwise name, path or MIME type must contain it.
                    val matchesQuery = searchQuery.value.isBlank() ||
                        listOf(item.displayName, item.relativePath, item.mimeType)
                            .any { it.contains(searchQuery.value, ignoreCase = true) }
                    matchesKind && matchesQuery
                }
            }
            GalleryScreen(
                visibleItems,
                searchQuery.value,
                searchActive.value,
                filter.value,
                state.selectedItemIds,
                { searchQuery.value = it },
                {
                    // Both opening and closing search clear the query, so closing leaves only the
                    // kind filter in effect.
                    searchActive.value = !searchActive.value
                    searchQuery.value = ""
                },
                { filter.value = it },
                actions.openItem,
                actions.toggleSelection,
                modifier
            )
        }

        MediaTab.ALBUMS -> {
            AlbumsScreen(
                items,
                state.settings,
                state.albums,
                { album ->
                    actions.showAlbum(album)
                    // Showing an album or folder switches to the gallery so its items are visible
                    // right away.
                    selectedTab.value = MediaTab.GALLERY
                },
                { album ->
                    actions.showFolder(album)
                    selectedTab.value = MediaTab.GALLERY
                },
                { album ->
                    actions.backupAlbum(album)
                    // Starting an album backup switches to the backup tab, where its progress is
                    // shown.
                    selectedTab.value = MediaTab.BACKUP
                },
                modifier
            )
        }

        MediaTab.BACKUP -> {
            BackupScreen(
                state.backupSummary,
                state.uploadQueue,
                state.backupProgress,
                state.connectionStatus,
                items,
                actions.startBackup,
                actions.pauseBackup,
                actions.requestPermissions,
                modifier
            )
        }

        MediaTab.SETTINGS -> {
            SettingsScreen(
                state.loginStep,
                state.codeResendSeconds,
                state.loginError,
                state.connectionStatus,
                state.linkedDevices,
                state.settings,
                actions.submitPhone,
                actions.submitCode,
                actions.submitPassword,
                actions.resendCode,
                actions.logout,
                actions.cancelLogin,
                state.folderRules,
                actions.addFolderRule,
                actions.removeFolderRule,
                actions.applyFolderRule,
                actions.setAlbumRule,
                actions.setWifiOnly,
                actions.setChargingOnly,
                actions.setAutoBackup,
                actions.setBackupInterval,
                actions.setIncludeVideos,
                actions.setIncludeFiles,
                actions.setTargetChat,
                actions.setAppMode,
                actions.clearCache,
                actions.requestPermissions,
                actions.openWebLink,
                actions.revokeDevice,
                actions.exportLogs,
                actions.resetDatabase,
                actions.openSystemSettings,
                actions.setTheme,
                actions.deleteAccount,
                modifier
            )
        }

        else -> Unit
    }
}
