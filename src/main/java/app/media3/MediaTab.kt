package app.media3

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AddCircle
import androidx.compose.material.icons.filled.Cloud
import androidx.compose.material.icons.filled.Collections
import androidx.compose.material.icons.filled.PhotoLibrary
import androidx.compose.ui.graphics.vector.ImageVector
import app.backup.ui.BackupTarget
import net.lorvalor.media.data.MediaItemEntity

/**
 * Tabs of the media screen (also mediascreen.MediaRootAction), in the bar's order; CREATE shows only in cloud
 * mode, COLLECTION_VIEW is an open collection and has no button of its own.
 */
enum class MediaTab(val label: String, val icon: ImageVector, val showInBar: Boolean = true) {
    MEDIA("Galleria", Icons.Filled.PhotoLibrary),
    COLLECTIONS("Raccolte", Icons.Filled.Collections),
    CREATE("Aggiungi", Icons.Filled.AddCircle),
    CLOUD("Cloud", Icons.Filled.Cloud),
    COLLECTION_VIEW("Raccolta", Icons.Filled.Collections, false),
}

/** The tabs' other names in the Java handlers (StateResetAction kind 4, DefaultValueProvider kind 15). */
object MediaScope { @JvmField val MEDIA = MediaTab.MEDIA }

object ContentSection { @JvmField val MEDIA = MediaTab.MEDIA }

/** The header's status line under the name MediaHeader reads. */
internal val HeaderBackupVisual.text: String get() = label

// The handlers' names for the view model's actions in MediaRootActions.
internal fun MediaRootActions.onClearCollection() = clearCollection()

// The collections tab's picks (mediaCallbacks), as CallbackDispatcher kinds 11-13 take them.
@Suppress("UNCHECKED_CAST")
internal fun MediaRootActions.onAlbumSelected(albumId: String) = (openAlbum as (String) -> Unit)(albumId)

@Suppress("UNCHECKED_CAST")
internal fun MediaRootActions.onFolderSelected(folderId: String) = (openFolder as (String) -> Unit)(folderId)

@Suppress("UNCHECKED_CAST")
internal fun MediaRootActions.onTelegramCollectionSelected(target: BackupTarget) = (openSmartCollection as (BackupTarget) -> Unit)(target)

internal fun MediaRootActions.onNoticeShown() = noticeShown()

@Suppress("UNCHECKED_CAST")
internal fun MediaRootActions.onOpenItem(item: MediaItemEntity) = (openItem as (MediaItemEntity) -> Unit)(item)

@Suppress("UNCHECKED_CAST")
internal fun MediaRootActions.onEnsureRemotePreview(stableId: String) = (ensureRemotePreview as (String) -> Unit)(stableId)
