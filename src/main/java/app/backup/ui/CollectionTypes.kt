package app.backup.ui

import androidx.compose.ui.graphics.vector.ImageVector
import net.lorvalor.media.data.CollectionBackupState

/** An album's backup rule as the album list sets it: no rule, always included, always excluded. */
enum class AlbumBackupRule { NONE, INCLUDE, EXCLUDE }

/**
 * A smart collection the collections tab opens (app.sync.Smart), with its title. The gallery's list
 * (app.flow.MediaObserveCoroutine) follows the ordinal: albums' media, on the device, photos,
 * documents, all media, the newest 300.
 */
enum class BackupTarget(val label: String) {
    ALBUMS("Album"),
    DEVICE("Su questo dispositivo"),
    PHOTOS("Persone e animali"),
    DOCUMENTS("Documenti"),
    PLACES("Luoghi"),
    MOMENTS("Momenti"),
}

typealias ScreenSource = BackupTarget
typealias SmartCollectionTarget = BackupTarget
typealias CollectionTarget = BackupTarget
typealias TelegramCollectionUi = BackupTarget

/** A quick card of the collections tab (collection.CollectionCard); one with a folder id opens that folder. */
data class QuickCollectionData(
    val title: String,
    val subtitle: String,
    val icon: ImageVector,
    val state: CollectionBackupState,
    val verifiedCount: Int,
    val totalCount: Int,
    val folderId: String?,
)

typealias ProgressSummary = QuickCollectionData
typealias AlbumCardState = SmartCollectionData
typealias SectionBackupRow_Entry = SmartCollectionData
