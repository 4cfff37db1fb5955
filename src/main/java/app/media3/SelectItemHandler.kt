package app.media3

import androidx.compose.runtime.MutableState

// Tab click: the collections tab switches to the media tab and raises the collections flag;
// any tab other than media, or media inside a collection, clears the collection.
internal class selectItemHandler(
	private val state: MediaRootState,
	private val actions: MediaRootActions,
	private val selectedTab: MutableState<MediaTab>,
	private val showCollections: MutableState<Boolean>,
) : Function1<MediaTab, Unit> {
	override fun invoke(tab: MediaTab): Unit {
		// COLLECTIONS maps to MEDIA plus the showCollections flag, so the stored tab is never
		// COLLECTIONS.
		val resolvedTab = if (tab == MediaTab.COLLECTIONS) {
			MediaTab.MEDIA
		} else {
			tab
		}
		selectedTab.value = resolvedTab
		if (tab == MediaTab.COLLECTIONS) {
			showCollections.value = true
		}
		// Since COLLECTIONS is not MEDIA, opening collections also clears an open collection.
		// Tapping MEDIA with no collection open leaves it untouched.
		if (tab != MediaTab.MEDIA || (state.collectionTitle != null)) {
			actions.onClearCollection()
		}
	}
}
