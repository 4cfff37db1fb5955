/*
 * Holds one snapshot of everything the media screens render, from the item, folder, album and
 * upload-job lists to settings, license and Telegram account data. The screen code reads single
 * fields from it: the header uses collectionTitle, resolveNotice uses notice, and the tab handler
 * checks collectionTitle to decide whether to clear the collection.
 */
package app.media3

import app.backup.ui.TelegramAccountUi
import app.backup3.MediaSettings
import app.license.MediaLicenseState
import net.lorvalor.media.data.AlbumBackupAggregate
import net.lorvalor.media.data.FolderBackupAggregate
import net.lorvalor.media.data.MediaFolderRuleEntity
import net.lorvalor.media.data.MediaItemEntity
import net.lorvalor.media.data.MediaUploadJobEntity
import net.lorvalor.media.data.SpaceSavingsStats
import net.lorvalor.media.data.TelegramUploadRateState
import net.lorvalor.media.data.UploadQueueSummary
import v4.ViewModelState

/**
 * A null collectionTitle means the root view. A non-null notice stays pending until the snapshot
 * changes after onNoticeShown is called.
 */
data class MediaRootState(
	val items: List<MediaItemEntity>,
	val folders: List<FolderBackupAggregate>,
	val albums: List<AlbumBackupAggregate>,
	val jobs: List<MediaUploadJobEntity>,
	val queueSummary: UploadQueueSummary,
	val telegramUploadRate: TelegramUploadRateState,
	val spaceSavings: SpaceSavingsStats,
	val folderRules: List<MediaFolderRuleEntity>,
	val settings: MediaSettings,
	val telegram: TelegramAccountUi,
	val license: MediaLicenseState,
	val selectedItem: MediaItemEntity?,
	val selectedIsExternal: Boolean,
	val resolvedUri: String?,
	val loading: Boolean,
	val loadingRemote: Boolean,
	val collectionTitle: String?,
	val notice: String?,
	val backgroundExecutionStatus: ViewModelState,
)
