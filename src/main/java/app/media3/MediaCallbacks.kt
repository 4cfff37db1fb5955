package app.media3

import androidx.compose.runtime.MutableState
import app.backup.ui.TelegramCollectionUi

// Forwards a picked album, folder or Telegram collection to the actions and returns to the media tab.
internal class mediaCallbacks(
	private val selectedTab: MutableState<MediaTab>,
	private val actions: MediaRootActions,
	private val action: Int,
) : Function1<Any, Unit> {
	override fun invoke(
		p1: Any,
	): Unit {
		// action picks the payload type: 0 is an album name, 1 a folder id, anything else a
		// TelegramCollectionUi. A mismatched p1 throws ClassCastException.
		when (action) {
			0 -> {
				val name = p1 as String
				actions.onAlbumSelected(name)
				selectedTab.value = MediaTab.MEDIA
			}
			1 -> {
				val folderId = p1 as String
				actions.onFolderSelected(folderId)
				selectedTab.value = MediaTab.MEDIA
			}
			else -> {
				val collection = p1 as TelegramCollectionUi
				actions.onTelegramCollectionSelected(collection)
				selectedTab.value = MediaTab.MEDIA
			}
		}
	}
}
