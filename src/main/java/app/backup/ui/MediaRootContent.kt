package app.backup.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.albums.AlbumsScreen
import app.gallery.GalleryScreen
import app.media3.MediaRootActions
import app.media3.MediaRootState
import app.media3.MediaTab
import net.lorvalor.media.data.MediaItemEntity
import net.lorvalor.media.data.MediaKind

// Moved out of BackupFoldersContent.kt: an invented tab router over MediaRootState/Actions fields and tabs that exist nowhere.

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
