package app.media.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.filled.CloudUpload
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import components.MediaComponents
import net.lorvalor.media.MainActivity
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.backup.ui.BackupScreen
import app.backup.ui.DefaultValueProvider
import app.backup.ui.ScreenContentLambda2
import app.backup.ui.StateResetAction
import app.backup.ui.TelegramAccountUi
import app.backup.ui.showQueueSummary
import app.gallery.GalleryContent
import app.gallery.MediaFilter
import app.gallery.accepts
import app.gallery.getSearchIcon
import app.media3.MediaHeader
import app.media3.mediaCallbacks
import app.ui.util.BackupUtils
import app.media3.onEnsureRemotePreview
import app.media3.onOpenItem
import mediascreen.MediaRootAction
import mediascreen.MediaScreenActions
import mediascreen.MediaScreenState
import mediascreen.TopBarStatus
import app.backup.ui.MissingItemNotifier
import net.lorvalor.media.data.MediaItemEntity

// The main screen's pieces that mediaScreenContent and mediaTopBar call, and the state members they read under
// their own names.

internal val MediaScreenState.openedItem: MediaItemEntity? get() = selectedItem
internal val MediaScreenState.openedStandalone: Boolean get() = selectedIsExternal
internal val MediaScreenState.message: String? get() = notice
internal val MediaScreenState.collection: String? get() = collectionTitle

internal val MediaScreenActions.onCloseItem: () -> Unit get() = closeItem
internal val MediaScreenActions.onMessageShown: () -> Unit get() = noticeShown
internal val MediaScreenActions.onSelectItem: (MediaItemEntity) -> Unit get() = { onOpenItem(it) }

@Suppress("UNCHECKED_CAST")
private fun Function1<*, Unit>.onId(item: MediaItemEntity) = (this as (String) -> Unit)(item.stableId)

internal fun MediaScreenActions.onShareItem(item: MediaItemEntity) = share.onId(item)
internal fun MediaScreenActions.onDownloadItem(item: MediaItemEntity) = restore.onId(item)
internal fun MediaScreenActions.onDeleteItem(item: MediaItemEntity) = freeSpace.onId(item)
internal fun MediaScreenActions.onUploadItem(item: MediaItemEntity) = backupOne.onId(item)
internal fun MediaScreenActions.onFavoriteItem(item: MediaItemEntity) = favorite.onId(item)
internal fun MediaScreenActions.onOpenWithItem(item: MediaItemEntity) = openWith.onId(item)
internal fun MediaScreenActions.onEditItem(item: MediaItemEntity) = edit.onId(item)

// The viewer's info button opens its own details sheet; there is nothing more to do.
internal fun MediaScreenActions.onInfoItem(item: MediaItemEntity) = Unit

/** A holder of a screen status that markIdle puts back to [IdleStatus]. */
class UiStatusHolder(val status: MutableState<Any>)

object IdleStatus

/** The avatar's face (ScreenContentLambda2 index 10): the Telegram account's photo, or the account icon. */
@Composable
fun accountAvatarContent(account: TelegramAccountUi?) = M.p_2.content(ScreenContentLambda2(10, account ?: TelegramAccountUi()))()

/** The top bar: search opens the gallery's search bar, the avatar the cloud tab. */
@Composable
fun mediaScreenTopBar(
    state: MediaScreenState,
    actions: MediaScreenActions,
    selectedAction: MutableState<MediaRootAction>,
    selectionMode: MutableState<Boolean>,
    searchActive: MutableState<Boolean>,
) {
    // The title's back and the system back leave an open collection for the collections tab's overview.
    val closeCollection = {
        actions.clearCollection()
        selectedAction.value = MediaRootAction.COLLECTIONS
    }
    BackHandler(state.collection != null, closeCollection)
    MediaUiHelpers.mediaTopBar(
        state,
        closeCollection,
        StateResetAction(M.a0_2(selectedAction), M.a0_2(searchActive), 4),
        actions.scan,
        { selectedAction.value = MediaRootAction.CLOUD },
    )
}

@Composable
internal fun topBarTitle(state: MediaScreenState, colors: ColorScheme, status: TopBarStatus) = MediaHeader(state, colors, status)

/** Back out of an open collection. */
@Composable
internal fun topBarNavigation(state: MediaScreenState, onBack: () -> Unit) {
    if (state.collection != null) {
        IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Indietro") }
    }
}

@Composable
internal fun topBarActions(onSearch: () -> Unit, onScan: () -> Unit, state: MediaScreenState, onAccount: () -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        MediaUiHelpers.iconButton(getSearchIcon(), "Cerca", onSearch)
        MediaUiHelpers.iconButton(Icons.Filled.Refresh, "Aggiorna galleria", onScan)
        MediaUiHelpers.accountAvatar(state.telegram, onAccount)
    }
}

/** The tab bar; a tab tapped while a collection is open closes the collection. */
@Composable
fun mediaScreenBottomBar(
    visibleActions: List<MediaRootAction>,
    selectedAction: MutableState<MediaRootAction>,
    selectionMode: MutableState<Boolean>,
    state: MediaScreenState,
    actions: MediaScreenActions,
) {
    MediaUiHelpers.actionBar(visibleActions, selectedAction.value) { action ->
        selectedAction.value = action
        if (state.collection != null) actions.clearCollection()
    }
}

/**
 * The selected tab's screen (the Cloud tab is the upload queue). A tab whose screen is not in the build yet shows
 * nothing (README).
 */
@Composable
fun mediaScreenBody(
    padding: PaddingValues,
    items: List<MediaItemEntity>,
    state: MediaScreenState,
    searchActive: MutableState<Boolean>,
    selectionMode: MutableState<Boolean>,
    sheetVisible: MutableState<Boolean>,
    actions: MediaScreenActions,
    selectedAction: MutableState<MediaRootAction>,
) {
    when (selectedAction.value) {
        MediaRootAction.MEDIA, MediaRootAction.COLLECTION_VIEW -> galleryTab(padding, items, state, searchActive, actions)
        // A pick opens the album, folder or smart collection in the gallery (mediaCallbacks).
        MediaRootAction.COLLECTIONS -> {
            val picks = remember(selectedAction, actions) { List(3) { mediaCallbacks(selectedAction, actions, it) } }
            BackupUtils.CollectionOverview(items, state.albums, state.folders, picks[0], picks[1], picks[2], Modifier.padding(padding))
        }
        // The Cloud tab: the upload queue (its own lazy list) above the backup settings (BackupScreen).
        MediaRootAction.CLOUD -> Column(Modifier.padding(padding)) {
            showQueueSummary(
                state.jobs, state.queueSummary, state.telegramUploadRate, state.spaceSavings, state.items, actions.startManualBackup,
                actions.stopTransfers, actions.cleanupVerifiedCopies, Modifier.weight(1f),
            )
            BackupScreen(state, actions, Modifier.weight(1f))
        }
        MediaRootAction.CREATE -> createTab(padding)
    }
}

/** The add tab: picks photos and videos, or documents, from the system's pickers, to back them up. */
@Composable
private fun createTab(padding: PaddingValues) {
    val activity = LocalContext.current as? MainActivity ?: return
    Column(Modifier.fillMaxSize().padding(padding).padding(24.dp), verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically)) {
        Button(onClick = { activity.pickMedia() }, modifier = Modifier.fillMaxWidth()) { Text("Foto e video") }
        OutlinedButton(onClick = { activity.pickFiles() }, modifier = Modifier.fillMaxWidth()) { Text("File") }
    }
}

@Suppress("UNCHECKED_CAST")
private fun Function1<*, Unit>.onEach(ids: Set<String>) = ids.forEach { (this as (String) -> Unit)(it) }

@Suppress("UNCHECKED_CAST")
@Composable
private fun galleryTab(padding: PaddingValues, items: List<MediaItemEntity>, state: MediaScreenState, searchActive: MutableState<Boolean>, actions: MediaScreenActions) {
    val selectedIds = rememberSaveable(init = DefaultValueProvider(0)) as MutableState<Set<String>>
    val query = rememberSaveable(init = DefaultValueProvider(16)) as MutableState<String>
    val filter = rememberSaveable(init = DefaultValueProvider(18)) as MutableState<MediaFilter>
    // An empty query matches everything; otherwise name, path or MIME type must contain it.
    val visibleItems = remember(items, query.value, filter.value) {
        items.filter { item ->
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
        StateResetAction(M.a0_2(query), M.a0_2(searchActive), 5),
        { filter.value = it },
        { actions.onOpenItem(it) },
        // The tile's LaunchedEffect body: items not on the device, other than plain files, ask for their Telegram preview.
        { item -> MissingItemNotifier(item, U3.c_2<String, Unit> { actions.onEnsureRemotePreview(it) }, null).m(Unit) },
        Modifier.padding(padding),
        selectedIds,
    ) {
        // The selection's actions: share one item, back each up, free their space; the last two end it.
        val ids = selectedIds.value
        MediaComponents.IconActionButton("Condividi", Icons.Filled.Share, { actions.share.onEach(ids) }, ids.size == 1)
        MediaComponents.IconActionButton("Backup", Icons.Filled.CloudUpload, {
            actions.backupOne.onEach(ids)
            selectedIds.value = emptySet()
        })
        // The selected items' space is freed as the Cloud tab frees all verified copies: one consent for the batch.
        val viewModel = (LocalContext.current as? MainActivity)?.viewModel
        MediaComponents.IconActionButton("Libera spazio", Icons.Filled.Delete, {
            viewModel?.let { vm -> vm.launchTask({ vm.cleanupVerifiedCopies(ids) }, 3) }
            selectedIds.value = emptySet()
        })
    }
}
