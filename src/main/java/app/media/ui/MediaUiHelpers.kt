/*
 * Compose building blocks for the media screen: an account avatar, a backup-state badge,
 * selectable chips that make up a bottom action bar, a top bar whose status line is derived from
 * backup, Telegram and license state, and the root screen content. mediaScreenContent owns the
 * saveable UI flags (selected action, search, selection mode, sheet) and hands the same state
 * holders to the top bar, bottom bar and body. Those parts therefore read and write one shared
 * copy. When an item is opened, the viewer replaces the whole Scaffold.
 */
package app.media.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Cloud
import androidx.compose.material.icons.filled.CloudOff
import androidx.compose.material.icons.filled.CloudUpload
import androidx.compose.material.icons.filled.Collections
import androidx.compose.material.icons.filled.Error
import androidx.compose.material.icons.filled.Sync
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import backupbadge.BackupStateAppearance
import common.appColors
import mediascreen.MediaRootAction
import mediascreen.MediaScreenActions
import mediascreen.MediaScreenState
import mediascreen.TopBarStatus
import net.lorvalor.media.data.BackupState
import settings.BackupMode
import app.backup.ui.TelegramAccountUi
import telegram.TelegramAuthStatus
import theme.AppShapes
import theme.Dimens
import components.MediaComponents.MediaItemPanel as MediaViewer

object MediaUiHelpers {

    /**
     * Draws a circular, bordered surface that acts as a single click target. The account, possibly
     * null, goes unchanged to accountAvatarContent, and the test tag lets UI tests find the
     * avatar.
     */
    @Composable
    fun accountAvatar(account: TelegramAccountUi?, onClick: () -> Unit) {
        Surface(
            onClick = onClick,
            modifier = Modifier.size(Dimens.avatarSize).testTag("telegram_account_avatar"),
            shape = CircleShape,
            color = MaterialTheme.colorScheme.surfaceVariant,
            border = BorderStroke(1.dp, MaterialTheme.colorScheme.outlineVariant),
        ) {
            accountAvatarContent(account)
        }
    }

    @Composable
    fun backupStateBadge(state: BackupState, modifier: Modifier = Modifier) {
        val colors = MaterialTheme.colorScheme
        val appColors = appColors()
        // Because the when is used as an expression, it must cover every BackupState. UPLOADING
        // and QUEUED share one sync look, so the badge cannot tell them apart.
        val appearance = when (state) {
            BackupState.VERIFIED -> BackupStateAppearance(
                icon = Icons.Filled.Cloud,
                label = "Salvato su Telegram",
                container = appColors.success.copy(alpha = 0.16f),
                content = appColors.success,
            )

            BackupState.UPLOADING,
            BackupState.QUEUED,
            -> BackupStateAppearance(
                icon = Icons.Filled.Sync,
                label = "Sincronizzazione",
                container = appColors.sync.copy(alpha = 0.16f),
                content = appColors.sync,
            )

            BackupState.ERROR -> BackupStateAppearance(
                icon = Icons.Filled.Error,
                label = "Errore",
                container = colors.errorContainer,
                content = colors.error,
            )

            BackupState.NOT_BACKED_UP -> BackupStateAppearance(
                icon = Icons.Filled.CloudUpload,
                label = "Non ancora salvato",
                container = colors.surface.copy(alpha = 0.92f),
                content = appColors.warning,
            )
        }
        Row(
            modifier = modifier
                .background(appearance.container.copy(alpha = 0.96f), AppShapes.chip)
                .padding(horizontal = 5.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Only the icon is drawn. The label reaches users only as the accessibility
            // description.
            Icon(
                imageVector = appearance.icon,
                contentDescription = appearance.label,
                modifier = Modifier.size(16.dp),
                tint = appearance.content,
            )
        }
    }

    /**
     * A selected chip gets a primaryContainer fill with primary-tinted content. An unselected chip
     * stays transparent with onSurfaceVariant content, so only the selected one shows a
     * background.
     */
    @Composable
    fun selectionChip(
        option: MediaRootAction,
        selected: Boolean,
        onClick: () -> Unit,
        modifier: Modifier = Modifier,
    ) {
        val colors = MaterialTheme.colorScheme
        val containerColor = if (selected) colors.primaryContainer else Color.Transparent
        val contentColor = if (selected) {
            colors.primary
        } else {
            colors.onSurfaceVariant
        }
        // Clip comes before background and clickable so the fill and the ripple both follow the
        // chip shape. Padding comes after clickable, so the vertical padding is also part of the
        // touch area.
        Column(
            modifier = modifier
                .clip(AppShapes.chip)
                .background(containerColor)
                .clickable(onClick = onClick)
                .padding(vertical = 7.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The description is null because the Text below already names the action for
            // accessibility.
            Icon(
                imageVector = option.icon,
                contentDescription = null,
                modifier = Modifier.size(27.dp),
                tint = contentColor,
            )
            Text(
                text = option.label,
                color = contentColor,
                maxLines = 1,
                style = MaterialTheme.typography.labelLarge,
            )
        }
    }

    /**
     * The label is used only as the icon's content description. The button size comes from Dimens
     * rather than the Material default.
     */
    @Composable
    fun iconButton(
        icon: ImageVector,
        label: String,
        onClick: () -> Unit,
    ) {
        IconButton(
            onClick = onClick,
            modifier = Modifier.size(Dimens.iconButtonSize),
        ) {
            Icon(icon, contentDescription = label)
        }
    }

    @Composable
    fun actionBar(
        actions: List<MediaRootAction>,
        selected: MediaRootAction,
        onSelect: (MediaRootAction) -> Unit,
    ) {
        // navigationBarsPadding keeps the floating panel above the system navigation bar, and the
        // padding after it adds a margin around the panel.
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .navigationBarsPadding()
                .padding(horizontal = 18.dp, vertical = 10.dp),
            shape = AppShapes.panel,
            color = MaterialTheme.colorScheme.surface.copy(alpha = 0.96f),
            tonalElevation = 8.dp,
            shadowElevation = 7.dp,
        ) {
            Row(modifier = Modifier.fillMaxWidth()) {
                // Each chip gets weight 1f, so with four actions every chip takes a quarter of the
                // width. The chip is marked selected by equality with the selected action.
                actions.forEach { action ->
                    selectionChip(action, action == selected, { onSelect(action) }, Modifier.weight(1f))
                }
            }
        }
    }

    @Composable
    fun mediaScreenContent(
        state: MediaScreenState,
        actions: MediaScreenActions,
        modifier: Modifier = Modifier,
    ) {
        // rememberSaveable keeps these flags across configuration changes. The selection starts at
        // the first declared MediaRootAction, even if that action is not shown in the bar.
        val selectedAction = rememberSaveable { mutableStateOf(MediaRootAction.entries.first()) }
        val searchActive = rememberSaveable { mutableStateOf(false) }
        val selectionMode = rememberSaveable { mutableStateOf(false) }
        val sheetVisible = rememberSaveable { mutableStateOf(false) }
        // Duplicate stableIds are dropped, keeping the first occurrence, so [a, b, a] becomes [a,
        // b]. The list is recomputed only when state.items changes.
        val items = remember(state.items) { state.items.distinctBy { it.stableId } }
        val settings = state.settings
        // Only actions flagged showInBar are kept, and CREATE survives only in TELEGRAM_CLOUD
        // mode. The list is rebuilt only when the backup mode changes.
        val visibleActions = remember(settings.mode) {
            MediaRootAction.entries.filter { action ->
                action.showInBar &&
                    (action != MediaRootAction.CREATE || settings.mode == BackupMode.TELEGRAM_CLOUD)
            }
        }
        // When the mode changes and hides the current selection, for example CREATE after leaving
        // cloud mode, the first visible action is selected instead. If no action is visible, the
        // old selection is left as is.
        LaunchedEffect(visibleActions) {
            if (selectedAction.value !in visibleActions) {
                visibleActions.firstOrNull()?.let { selectedAction.value = it }
            }
        }
        val openedItem = state.openedItem
        // An opened item takes over the entire screen; the Scaffold is not composed at all.
        if (openedItem != null) {
            // In standalone mode the viewer receives a one-element list holding only the opened
            // item, and the boolean passed after the modifier becomes false. Otherwise it gets the
            // full deduplicated list. Each per-item action lambda captures this openedItem.
            val standalone = state.openedStandalone
            MediaViewer(
                openedItem,
                state.resolvedUri,
                state.loadingRemote,
                actions.onCloseItem,
                if (standalone) listOf(openedItem) else items,
                actions.onSelectItem,
                { actions.onShareItem(openedItem) },
                { actions.onDownloadItem(openedItem) },
                { actions.onDeleteItem(openedItem) },
                { actions.onUploadItem(openedItem) },
                { actions.onFavoriteItem(openedItem) },
                { actions.onInfoItem(openedItem) },
                modifier,
                !standalone,
                state.message,
                actions.onMessageShown,
                { actions.onOpenWithItem(openedItem) },
                { actions.onEditItem(openedItem) },
            )
            // Returning here also skips the snackbar effect below. While the viewer is shown,
            // messages are passed to it together with onMessageShown.
            return
        }
        val snackbarHostState = remember { SnackbarHostState() }
        // The effect restarts on every new message. showSnackbar suspends until the snackbar is
        // dismissed, and only then is onMessageShown called. If the message changes first, the
        // running coroutine is cancelled and the old message is never acknowledged.
        LaunchedEffect(state.message) {
            val message = state.message ?: return@LaunchedEffect
            snackbarHostState.showSnackbar(message)
            actions.onMessageShown()
        }
        // Top bar, bottom bar and body all receive the same state objects, so a change made in
        // one, such as entering selection mode, is seen by the others on the next recomposition.
        Scaffold(
            modifier = modifier,
            topBar = { mediaScreenTopBar(state, actions, selectedAction, selectionMode, searchActive) },
            bottomBar = { mediaScreenBottomBar(visibleActions, selectedAction, selectionMode, state, actions) },
            snackbarHost = { SnackbarHost(snackbarHostState) },
        ) { padding ->
            mediaScreenBody(
                padding,
                items,
                state,
                searchActive,
                selectionMode,
                sheetVisible,
                actions,
                selectedAction,
            )
        }
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun mediaTopBar(
        state: MediaScreenState,
        onBack: () -> Unit,
        onSearch: () -> Unit,
        onScan: () -> Unit,
        onAccount: () -> Unit,
    ) {
        val colors = MaterialTheme.colorScheme
        // Inside a collection the status is always "Raccolta", whatever the backup state.
        val status = if (state.collection == null) {
            val appColors = appColors()
            val queue = state.queueSummary
            // Conditions are checked in priority order: local-only mode, an unready Telegram
            // login, an unverified license, failed uploads, idle, then syncing. With failed=2 and
            // active=1 the bar shows errors. With failed=0, active=0 and waiting=3 it shows
            // "Sincronizzazione".
            when {
                state.settings.mode == BackupMode.LOCAL_ONLY ->
                    TopBarStatus("Solo galleria", Icons.Filled.CloudOff, colors.onSurfaceVariant)

                state.telegram.prompt != TelegramAuthStatus.READY ->
                    TopBarStatus("Telegram da collegare", Icons.Filled.CloudUpload, colors.onSurfaceVariant)

                !state.license.isVerified() ->
                    TopBarStatus("Licenza da verificare", Icons.Filled.Error, colors.error)

                queue.failed > 0 ->
                    TopBarStatus("Backup con errori", Icons.Filled.Error, colors.error)

                // Using <= 0 instead of == 0 also treats negative counters as idle.
                queue.active <= 0 && queue.waiting <= 0 ->
                    TopBarStatus("Backup attivo", Icons.Filled.Cloud, appColors.success)

                else -> TopBarStatus("Sincronizzazione", Icons.Filled.Sync, appColors.sync)
            }
        } else {
            TopBarStatus("Raccolta", Icons.Filled.Collections, colors.primary)
        }
        // The bar sits on the background color and switches to the surface color once content
        // scrolls under it.
        TopAppBar(
            title = { topBarTitle(state, colors, status) },
            modifier = Modifier.fillMaxWidth().testTag("media_top_bar"),
            navigationIcon = { topBarNavigation(state, onBack) },
            actions = { topBarActions(onSearch, onScan, state, onAccount) },
            colors = TopAppBarDefaults.topAppBarColors(
                containerColor = colors.background,
                scrolledContainerColor = colors.surface,
            ),
        )
    }

    /**
     * Overwrites whatever status the holder has with IdleStatus, regardless of its current value.
     */
    fun markIdle(holder: UiStatusHolder) {
        holder.status.value = IdleStatus
    }
}
