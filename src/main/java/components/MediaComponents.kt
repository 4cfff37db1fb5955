/*
 * Shows media items full screen. MediaItemPanel turns the item list into pager pages and reports
 * the page the user settles on through onSelect. It passes resolvedUri and the loading state only
 * to the page of the open item, so every other page shows its cached thumbnail. It shows an
 * incoming message in a snackbar and then calls onMessageShown. MediaPage draws a photo with
 * double-tap zoom, or hands a video with a known uri to VideoPlayer. VideoPlayer builds one
 * ExoPlayer per uri, reads lorvalor-media: uris through TelegramVideoDataSource, releases the
 * player when it leaves, and shows any playback error.
 */
package components

import android.view.SurfaceView
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CloudDownload
import androidx.compose.material.icons.filled.CloudUpload
import androidx.compose.material.icons.automirrored.filled.OpenInNew
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import app.backup.ui.PressScaleHandler
import app.backup.ui.ScreenContentLambda2
import app.backup.ui.ThemeDefaults
import coil.compose.AsyncImage
import graphics.LayerScope
import net.lorvalor.media.data.MediaItemEntity
import net.lorvalor.media.data.MediaKind
import net.lorvalor.media.work.graph
import runtime.ScaleAnimatable
import runtime.StateHolder
import telegram.TelegramVideoDataSource

/** The media viewer (also viewer.MediaViewer) and its buttons. */
object MediaComponents {

    /**
     * Full screen: a pager over [items] (swiping only when [pagerEnabled]) whose settled page becomes the
     * selection through [onSelect]; the open item drawn from [resolvedUri]; back, details and the item's actions.
     */
    @Composable
    fun MediaItemPanel(
        item: MediaItemEntity,
        resolvedUri: String?,
        loadingRemote: Boolean,
        onClose: () -> Unit,
        items: List<MediaItemEntity>,
        onSelect: (MediaItemEntity) -> Unit,
        onShare: () -> Unit,
        onDownload: () -> Unit,
        onDelete: () -> Unit,
        onUpload: () -> Unit,
        onFavorite: () -> Unit,
        onInfo: () -> Unit,
        modifier: Modifier,
        pagerEnabled: Boolean,
        message: String?,
        onMessageShown: () -> Unit,
        // Open with and edit, for which the first commit's 16 arguments have no slot, come last.
        onOpenWith: () -> Unit = {},
        onEdit: () -> Unit = {},
    ) {
        // If the open item is not in items, the pager gets a single page holding only that item,
        // so swiping shows nothing else.
        val pages = if (items.any { it.stableId == item.stableId }) items else listOf(item)
        // Starts on the open item's position, for example page 2 when it is the third entry; the
        // page count lambda reads the same pages list.
        val pagerState = rememberPagerState(pages.indexOfFirst { it.stableId == item.stableId }.coerceAtLeast(0)) { pages.size }
        // A page the user settles on becomes the open item, which resolves its content.
        LaunchedEffect(pagerState.settledPage) {
            // takeIf skips the page that is already open, so the first composition and the
            // callback's own recomposition do not call onSelect again; getOrNull copes with a list
            // that shrank.
            pages.getOrNull(pagerState.settledPage)?.takeIf { it.stableId != item.stableId }?.let(onSelect)
        }
        // rememberSaveable keeps the details open or closed across configuration changes.
        val detailsVisible = rememberSaveable { mutableStateOf(false) }
        val snackbarHostState = remember { SnackbarHostState() }
        // Keyed on the message, so a new message cancels the wait for the old one, and
        // onMessageShown is then called only for the new message.
        LaunchedEffect(message) {
            val text = message ?: return@LaunchedEffect
            // showSnackbar suspends until the snackbar is dismissed or times out; only after that
            // is the message acknowledged.
            snackbarHostState.showSnackbar(text)
            onMessageShown()
        }
        Box(modifier.fillMaxSize().background(Color.Black).testTag("media_viewer")) {
            // Keying pages by stableId keeps each page's state with its item when the list changes
            // order.
            HorizontalPager(pagerState, Modifier.fillMaxSize(), userScrollEnabled = pagerEnabled, key = { pages[it].stableId }) { page ->
                val pageItem = pages[page]
                val open = pageItem.stableId == item.stableId
                // Only the open page gets a uri; it shows the spinner while remote content loads
                // or no uri has been resolved yet.
                MediaPage(pageItem, if (open) resolvedUri else null, open && (loadingRemote || resolvedUri == null))
            }
            Row(
                Modifier.fillMaxWidth().statusBarsPadding().background(Color.Black.copy(alpha = 0.45f)).padding(4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                IconButton(onClick = onClose, content = ThemeDefaults.backButton.content)
                Box(Modifier.weight(1f)) { LabelHintColumn(item.displayName, item.relativePath) }
                // Each tap flips the details and also calls onInfo, both when opening and when
                // closing them.
                IconButton(onClick = {
                    detailsVisible.value = !detailsVisible.value
                    onInfo()
                }, content = ThemeDefaults.detailsButton.content)
            }
            // On the viewer's dark bar the buttons (IconActionButton) are white.
            CompositionLocalProvider(LocalContentColor provides Color.White) { Column(Modifier.align(Alignment.BottomCenter).fillMaxWidth().background(Color.Black.copy(alpha = 0.6f)).navigationBarsPadding()) {
                // The details sheet: folder, type, size, SHA-256 (when known) and stable id.
                if (detailsVisible.value) {
                    // With the details: the item in another app, to view it or to edit it.
                    Row(Modifier.padding(horizontal = 4.dp)) {
                        IconActionButton("Apri con", Icons.AutoMirrored.Filled.OpenInNew, onOpenWith)
                        IconActionButton("Modifica", Icons.Filled.Edit, onEdit)
                    }
                    // The details content is drawn by ScreenContentLambda2 with the number 8 and
                    // the open item.
                    M.p_2.content(ScreenContentLambda2(8, item))()
                }
                Row(Modifier.fillMaxWidth().padding(4.dp), horizontalArrangement = Arrangement.SpaceEvenly) {
                    IconActionButton("Condividi", Icons.Filled.Share, onShare)
                    IconActionButton("Scarica", Icons.Filled.CloudDownload, onDownload)
                    IconActionButton("Backup", Icons.Filled.CloudUpload, onUpload)
                    // Both the label and the icon follow isFavorite, so the button shows the
                    // filled heart once the item is a favourite.
                    IconActionButton(if (item.isFavorite) "Rimuovi dai preferiti" else "Preferito", if (item.isFavorite) Icons.Filled.Favorite else Icons.Filled.FavoriteBorder, onFavorite)
                    IconActionButton("Libera spazio", Icons.Filled.Delete, onDelete)
                }
            } }
            // Centred over the page, so the message is not hidden by the top or bottom bar.
            SnackbarHost(snackbarHostState, Modifier.align(Alignment.Center))
        }
    }

    /** An icon button in the content colour (dimmed when disabled), labelled for accessibility by [title]. */
    @Composable
    fun IconActionButton(title: String, icon: ImageVector, onClick: () -> Unit, enabled: Boolean = true) {
        IconButton(onClick = onClick, enabled = enabled) {
            Icon(icon, contentDescription = title)
        }
    }

    /** A label over a dimmer hint, one line each. */
    @Composable
    fun LabelHintColumn(label: String, hint: String) {
        Column {
            Text(label, color = Color.White, maxLines = 1, overflow = TextOverflow.Ellipsis, style = MaterialTheme.typography.titleSmall)
            Text(hint, color = Color.White.copy(alpha = 0.7f), maxLines = 1, overflow = TextOverflow.Ellipsis, style = MaterialTheme.typography.bodySmall)
        }
    }
}

/** One page: the photo (double tap zooms), the video player, or a spinner while the content is resolved. */
@Composable
private fun MediaPage(item: MediaItemEntity, uri: String?, loading: Boolean) {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        // A video with no uri yet falls through to the image branch and shows its thumbnail until
        // the content resolves.
        if (item.mediaKind == MediaKind.VIDEO && uri != null) {
            VideoPlayer(item, uri)
        } else {
            // Zoom state is keyed on stableId, so a new item starts at scale 1 with no offset.
            val scale = remember(item.stableId) { ScaleAnimatable(1f) }
            val offset = remember(item.stableId) { StateHolder(geometry.Offset(0L)) }
            // The image loads from the resolved uri when there is one, otherwise from the
            // thumbnail cache path.
            AsyncImage(
                uri ?: item.thumbnailCachePath,
                item.displayName,
                Modifier.fillMaxSize()
                    .pointerInput(item.stableId) { detectTapGestures(onDoubleTap = { PressScaleHandler(scale, offset, 1)(geometry.Offset.of(it)) }) }
                    .graphicsLayer { PressScaleHandler(scale, offset, 0)(LayerScope(this)) },
            )
        }
        // A video's length, over its thumbnail or its player.
        if (item.mediaKind == MediaKind.VIDEO) {
            // The duration is drawn for every video, whether the player or the thumbnail is
            // showing.
            Box(Modifier.align(Alignment.BottomStart).padding(bottom = 72.dp)) { M.p_2.content(ScreenContentLambda2(4, item.durationMs))() }
        }
        // Drawn last, so the spinner sits above the image or player.
        if (loading) CircularProgressIndicator(color = Color.White)
    }
}

/**
 * Plays [uri] with ExoPlayer, released when the page leaves. A verified video not on the device
 * (lorvalor-media://saved-messages/<id>) is read from Telegram through TelegramVideoDataSource, behind its
 * licence check.
 */
@Composable
private fun VideoPlayer(item: MediaItemEntity, uri: String) {
    val context = LocalContext.current
    // The error is reset whenever the uri changes, because the state is remembered per uri.
    val error = remember(uri) { mutableStateOf<String?>(null) }
    // One player per uri: a new uri builds a new player, and the DisposableEffect keyed on the
    // player releases the old one.
    val player = remember(uri) {
        ExoPlayer.Builder(context).build().apply {
            val media = MediaItem.fromUri(uri)
            // Only uris with this scheme get the custom data source; the factory builds a new
            // source for each request, with the app graph and the item's stableId.
            if (uri.startsWith("lorvalor-media:")) {
                setMediaSource(ProgressiveMediaSource.Factory { TelegramVideoDataSource(context.graph(), item.stableId) }.createMediaSource(media))
            } else {
                setMediaItem(media)
            }
            addListener(object : Player.Listener {
                override fun onPlayerError(e: PlaybackException) {
                    // Falls back to the error code name when the exception has no message.
                    error.value = e.message ?: e.errorCodeName
                }
            })
            // Playback starts by itself as soon as prepare has loaded enough.
            playWhenReady = true
            prepare()
        }
    }
    DisposableEffect(player) { onDispose { player.release() } }
    // The SurfaceView is created once, and update attaches the current player to it again after a
    // new player is built.
    AndroidView({ SurfaceView(it) }, Modifier.fillMaxSize(), update = { player.setVideoSurfaceView(it) })
    // The caption on the first line, the player's error on the next.
    error.value?.let { M.p_2.content(ScreenContentLambda2(7, it))() }
}
