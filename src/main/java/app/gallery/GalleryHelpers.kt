/*
 * Gallery screen pieces in Compose, plus the notification used while transfers run in the
 * foreground. GalleryContent is the entry point: it turns the item list into day sections with
 * buildSections and keeps the selected ids. It then shows a loading view, an empty view, or a grid
 * of section headers and MediaTile cells, and each tile reports itself through onVisible when
 * shown. The vector icons are built on first use and kept in top-level nullable vars.
 * createForegroundInfo wraps buildTransferNotification, which registers the TRANSFER_CHANNEL_ID
 * channel before it builds the notification.
 */
@file:JvmName("GalleryHelpers")

package app.gallery

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.os.Build
import android.text.Spannable
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import android.view.Window
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.OverscrollEffect
import androidx.compose.foundation.background
import androidx.compose.foundation.clipScrollableContainer
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.gestures.BringIntoViewSpec
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.overscroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import app.backup.ui.DeferredActionRunnable
import app.backup.ui.SelectionLabelContent
import app.backup.ui.SelectionToggleAction
import app.backup.ui.StateSetterAction
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.unit.dp
import androidx.concurrent.futures.AbstractResolvableFuture
import androidx.exifinterface.media.ExifInterface
import androidx.media3.common.util.ParsableByteArray
import androidx.media3.extractor.ExtractorInput
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.room.PooledConnection
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import androidx.work.Configuration
import androidx.work.Data
import androidx.work.ForegroundInfo
import androidx.work.Logger
import androidx.work.impl.Scheduler
import androidx.work.impl.WorkContinuationImpl
import androidx.work.impl.WorkDatabase
import androidx.work.impl.model.WorkSpec
import coil.size.Scale
import java.io.ByteArrayInputStream
import java.io.File
import java.io.IOException
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlinx.coroutines.withContext
import net.lorvalor.media.R
import net.lorvalor.media.data.BackupState
import net.lorvalor.media.data.LocalAvailability
import net.lorvalor.media.data.MediaItemEntity
import okhttp3.CacheControl
import okhttp3.Headers
import okhttp3.internal.toNonNegativeInt

/**
 * Cache for getCameraAltIcon; it stays null until that function first runs, and later calls return
 * the stored instance.
 */
var _cameraAltIcon: ImageVector? = null

/**
 * Cache for getSearchIcon, filled on its first call in the same way as _cameraAltIcon.
 */
var _searchIcon: ImageVector? = null
/**
 * Returns the cached vector if there is one; otherwise it builds the vector once, stores it in
 * _searchIcon through also, and returns it. Nothing guards against two threads building at once,
 * so at worst the vector is built twice and the last one is kept.
 */
fun getSearchIcon(): ImageVector = _searchIcon ?: ImageVector.Builder(
    name = "Filled.Search", defaultWidth = 24.dp, defaultHeight = 24.dp,
    viewportWidth = 24f, viewportHeight = 24f
).apply {
    // One filled path holds both subpaths; the second closed contour sits inside the first, so the
    // result depends on the path's default fill rule.
    path(fill = SolidColor(Color.Black)) {
        moveTo(15.5f, 14f); horizontalLineToRelative(-0.79f); lineToRelative(-0.28f, -0.27f)
        curveTo(15.41f, 12.59f, 16f, 11.11f, 16f, 9.5f); curveTo(16f, 5.91f, 13.09f, 3f, 9.5f, 3f)
        reflectiveCurveTo(3f, 5.91f, 3f, 9.5f); reflectiveCurveTo(5.91f, 16f, 9.5f, 16f)
        curveToRelative(1.61f, 0f, 3.09f, -0.59f, 4.23f, -1.57f); lineToRelative(0.27f, 0.28f)
        verticalLineToRelative(0.79f); lineToRelative(5f, 4.99f); lineTo(20.49f, 19f); lineToRelative(-4.99f, -5f); close()
        moveTo(9.5f, 14f); curveTo(7.01f, 14f, 5f, 11.99f, 5f, 9.5f)
        reflectiveCurveTo(7.01f, 5f, 9.5f, 5f); reflectiveCurveTo(14f, 7.01f, 14f, 9.5f)
        reflectiveCurveTo(11.99f, 14f, 9.5f, 14f); close()
    }
}.build().also { _searchIcon = it }

/**
 * Uses the same build-once pattern as getSearchIcon, but it caches into _cameraAltIcon and is made
 * of two separate filled paths.
 */
fun getCameraAltIcon(): ImageVector = _cameraAltIcon ?: ImageVector.Builder(
    name = "Filled.CameraAlt", defaultWidth = 24.dp, defaultHeight = 24.dp, viewportWidth = 24f, viewportHeight = 24f
).apply {
    path(fill = SolidColor(Color.Black)) {
        // Two half arcs of radius 3.2 make a full circle centred on (12, 12): the move shifts to
        // the left edge, and each arc spans the 6.4 unit diameter in turn.
        moveTo(12f, 12f); moveToRelative(-3.2f, 0f); arcToRelative(3.2f, 3.2f, 0f, isMoreThanHalf = true, isPositiveArc = true, 6.4f, 0f); arcToRelative(3.2f, 3.2f, 0f, isMoreThanHalf = true, isPositiveArc = true, -6.4f, 0f)
    }
    // The second path draws the body outline and an inner ring of radius 5 around the same centre,
    // which frames the circle from the first path.
    path(fill = SolidColor(Color.Black)) {
        moveTo(9f, 2f); lineTo(7.17f, 4f); lineTo(4f, 4f); curveToRelative(-1.1f, 0f, -2f, 0.9f, -2f, 2f); verticalLineToRelative(12f); curveToRelative(0f, 1.1f, 0.9f, 2f, 2f, 2f); horizontalLineToRelative(16f); curveToRelative(1.1f, 0f, 2f, -0.9f, 2f, -2f); lineTo(22f, 6f); curveToRelative(0f, -1.1f, -0.9f, -2f, -2f, -2f); horizontalLineToRelative(-3.17f); lineTo(15f, 2f); lineTo(9f, 2f); close()
        moveTo(12f, 17f); curveToRelative(-2.76f, 0f, -5f, -2.24f, -5f, -5f); reflectiveCurveToRelative(2.24f, -5f, 5f, -5f); reflectiveCurveToRelative(5f, 2.24f, 5f, 5f); reflectiveCurveToRelative(-2.24f, 5f, -5f, 5f); close()
    }
}.build().also { _cameraAltIcon = it }


/**
 * Shown when the item list is empty and not loading; the title and hint depend on whether a search
 * or filter could explain the empty result.
 */
@Composable
fun EmptyState(query: String, filter: MediaFilter) {
    // A query of only spaces counts as no search, so a blank query with MediaFilter.ALL shows the
    // empty gallery text rather than the no results text.
    val hasSearch = query.isNotBlank() || filter != MediaFilter.ALL
    Column(
        modifier = Modifier.fillMaxSize().padding(32.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The boolean passed to SelectionLabelContent is hasSearch, so the icon can differ between
        // the two empty cases.
        Surface(shape = IconContainerShape, color = MaterialTheme.colorScheme.primaryContainer) {
            M.p_2.content(SelectionLabelContent(hasSearch, 0))()
        }
        Text(if (hasSearch) "Nessun risultato" else "La galleria è vuota", modifier = Modifier.padding(top = 18.dp), style = MaterialTheme.typography.titleLarge)
        Text(
            if (hasSearch) "Prova un nome diverso o cambia il filtro." else "Consenti l'accesso ai media oppure aggiungi una cartella dalle impostazioni.",
            modifier = Modifier.padding(top = 6.dp),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}

/**
 * Draws nothing for any backup state other than VERIFIED, UPLOADING, QUEUED or ERROR, because the
 * when has no else branch.
 */
@Composable
fun BackupStatusLabel(item: MediaItemEntity, modifier: Modifier) {
    // DELETE_PENDING still counts as on the device, so such an item keeps the on device label
    // until its availability changes.
    val local = item.localAvailability == LocalAvailability.AVAILABLE || item.localAvailability == LocalAvailability.DELETE_PENDING
    when {
        item.backupState == BackupState.VERIFIED -> {
            Row(
                modifier = modifier,
                horizontalArrangement = Arrangement.spacedBy(2.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The send icon is built on the first VERIFIED row that is composed and reused
                // from _sendIcon after that. autoMirror lets it flip in right to left layouts.
                val icon = _sendIcon ?: ImageVector.Builder(
                    name = "AutoMirrored.Filled.Send", defaultWidth = 24.dp, defaultHeight = 24.dp,
                    viewportWidth = 24f, viewportHeight = 24f, autoMirror = true
                ).apply {
                    path(fill = SolidColor(Color.Black)) {
                        moveTo(2.01f, 21f); lineTo(23f, 12f); lineTo(2.01f, 3f); lineTo(2f, 10f); lineToRelative(15f, 2f); lineToRelative(-15f, 2f); close()
                    }
                }.build().also { _sendIcon = it }
                // The label text switches on local: a verified item that is not on the device gets
                // the "only" wording. The device icon is added beside it only when the item is
                // local.
                IconLabel(icon, if (local) "Su Telegram" else "Solo su Telegram", tint = Color(0xFF229ED9))
                if (local) IconLabel(icon = onDeviceIcon(), text = "Sul dispositivo", tint = MaterialTheme.colorScheme.onSurfaceVariant)
            }
        }
        // These three states share one label. Only ERROR changes the icon, the text and the tint
        // to the error colour, while UPLOADING and QUEUED look the same.
        item.backupState == BackupState.UPLOADING || item.backupState == BackupState.QUEUED || item.backupState == BackupState.ERROR ->
            IconLabel(icon = if (item.backupState == BackupState.ERROR) backupErrorIcon() else syncIcon(), text = if (item.backupState == BackupState.ERROR) "Errore backup" else "Sincronizzazione", modifier = modifier, tint = if (item.backupState == BackupState.ERROR) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.primary)
    }
}

/**
 * Full screen spinner with a message. GalleryContent shows it only while loading with no items
 * yet, so a reload over existing items keeps the grid visible.
 */
@Composable
fun LoadingState() {
    Column(
        modifier = Modifier.fillMaxSize().padding(32.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        CircularProgressIndicator(modifier = Modifier.size(40.dp), strokeWidth = 3.dp)
        Text(
            "Sto organizzando la tua galleria…",
            modifier = Modifier.padding(top = 18.dp),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyLarge,
        )
    }
}

/**
 * Puts SearchBarContent on the background colour so the bar hides the grid behind it while it
 * animates in. resultCount is the size of the list already filtered.
 */
@Composable
fun ActionBar(query: String, resultCount: Int, filter: MediaFilter, onQueryChange: (String) -> Unit, onDismiss: () -> Unit, onFilterChange: (MediaFilter) -> Unit) {
    Surface(color = MaterialTheme.colorScheme.background) {
        SearchBarContent(query, onQueryChange, onDismiss, resultCount, filter, onFilterChange)
    }
}

/**
 * Pill shaped container for the selection controls; the caller's actions are passed through as a
 * RowScope slot.
 */
@Composable
fun SelectionBar(selectedCount: Int, onClearSelection: () -> Unit, actions: @Composable RowScope.() -> Unit = {}) {
    Surface(
        modifier = Modifier.fillMaxWidth().padding(bottom = 4.dp),
        shape = PillShape,
        color = MaterialTheme.colorScheme.primaryContainer,
    ) {
        SelectionBarContent(selectedCount, onClearSelection, actions)
    }
}

/**
 * Selected tiles use the primary colour. Unselected ones use a translucent dark grey, so the mark
 * stays readable over any thumbnail.
 */
@Composable
fun SelectionIndicator(selected: Boolean, modifier: Modifier) {
    val color = if (selected) MaterialTheme.colorScheme.primary else Color.DarkGray.copy(alpha = 0.86f)
    Surface(modifier = modifier, shape = PillShape, color = color) {
        M.p_2.content(SelectionLabelContent(selected, 1))()
    }
}

// Groups items by the local day they were taken (or added), newest first.
fun buildSections(items: List<MediaItemEntity>): List<TimelineSection> {
    // Day boundaries follow the system default zone at call time, so the same timestamp can fall
    // into a different section after a zone change.
    val zone = ZoneId.systemDefault()
    val today = LocalDate.now(zone)
    val formatter = DateTimeFormatter.ofPattern("EEE d MMM", Locale.getDefault())
    // groupBy keeps first seen order. Since the list is already sorted newest first, sections come
    // out newest day first and the items inside each stay newest first. dateAddedAt stands in when
    // dateTakenAt is null.
    return items.sortedByDescending { it.dateTakenAt ?: it.dateAddedAt }.groupBy { item ->
        Instant.ofEpochMilli(item.dateTakenAt ?: item.dateAddedAt).atZone(zone).toLocalDate()
    }.map { (date, sectionItems) ->
        val title = when (date) {
            // Only today and yesterday get words. Any other day uses the "EEE d MMM" pattern in
            // the default locale, with its first letter capitalised.
            today -> "Oggi"
            today.minusDays(1) -> "Ieri"
            else -> date.format(formatter).replaceFirstChar { it.titlecase(Locale.getDefault()) }
        }
        // Takes the last path segment as the folder name, for example "DCIM/Camera/" becomes
        // "Camera". Blank names are dropped and duplicates merged, in order of first appearance.
        val folders = sectionItems.map { item ->
            val folder = item.relativePath.trimEnd('/').substringAfterLast('/')
            if (folder.isBlank()) item.relativePath.trimEnd('/') else folder
        }.filter { it.isNotBlank() }.distinct()
        // Three distinct folders give "Camera e altre 2 cartelle". No folders gives an empty
        // subtitle, which DateGroupHeader then leaves out.
        val subtitle = when {
            folders.isEmpty() -> ""
            folders.size == 1 -> folders.first()
            else -> "${folders.first()} e altre ${folders.size - 1} cartelle"
        }
        TimelineSection(date, title, subtitle, sectionItems)
    }
}

/**
 * Header row for one day. The weighted column takes the spare width, so the count pill stays at
 * the end however long the title is.
 */
@Composable
fun DateGroupHeader(section: TimelineSection, selectedCount: Int, onSelectSection: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(top = 12.dp, bottom = 6.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(
            modifier = Modifier.weight(1f),
        ) {
            Text(text = section.title, style = MaterialTheme.typography.titleLarge)
            // The subtitle is kept to one line with an ellipsis, so a long folder name cannot push
            // the row taller.
            if (section.subtitle.isNotBlank()) Text(section.subtitle, color = MaterialTheme.colorScheme.onSurfaceVariant, maxLines = 1, overflow = TextOverflow.Ellipsis, style = MaterialTheme.typography.bodyMedium)
        }
        // The pill shows how many of the section's items are selected and is tappable.
        // GalleryContent passes the action that makes the day's items the selection.
        Surface(
            onClick = onSelectSection,
            shape = PillShape,
            color = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.76f),
        ) {
            Text(text = selectedCount.toString(), modifier = Modifier.padding(horizontal = 10.dp, vertical = 4.dp))
        }
    }
}

/**
 * Placeholder tile content for items without a preview: a gradient, a generic media icon, and the
 * display name cut to two lines.
 */
@Composable
fun MediaItemTitle(item: MediaItemEntity) {
    Box(
        modifier = Modifier.fillMaxSize().background(
            Brush.linearGradient(listOf(MaterialTheme.colorScheme.primaryContainer, MaterialTheme.colorScheme.secondaryContainer))
        ),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            modifier = Modifier.padding(10.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Icon(
                imageVector = mediaPlaceholderIcon(),
                contentDescription = null,
                modifier = Modifier.size(32.dp),
                tint = MaterialTheme.colorScheme.onPrimaryContainer,
            )
            Text(
                text = item.displayName,
                color = MaterialTheme.colorScheme.onPrimaryContainer,
                style = MaterialTheme.typography.labelSmall,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
        }
    }
}

/**
 * Draws only the 12 dp icon; the text is used as its content description for accessibility.
 */
@Composable
fun IconLabel(icon: ImageVector, text: String, tint: Color, modifier: Modifier = Modifier) {
    Icon(imageVector = icon, contentDescription = text, modifier = modifier.size(12.dp), tint = tint)
}

/**
 * Shows the raw sizeBytes number on a dark translucent pill; a null size gives an empty pill.
 */
@Composable
fun FileSizeLabel(sizeBytes: Long?, modifier: Modifier) {
    Surface(modifier = modifier, shape = PillShape, color = Color.Black.copy(alpha = 0.58f)) {
        Text(sizeBytes?.toString() ?: "")
    }
}

/**
 * combinedClickable is behind ExperimentalFoundationApi in the Compose version this compiles
 * against, hence the opt in.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun MediaTile(
    item: MediaItemEntity,
    selected: Boolean,
    selectionMode: Boolean,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
    onVisible: (MediaItemEntity) -> Unit,
) {
    // A local item previews from its content URI and falls back to its document URI. Any other
    // availability, including DELETE_PENDING, uses the cached thumbnail path, and a blank path
    // becomes null.
    val previewUri = if (item.localAvailability == LocalAvailability.AVAILABLE) {
        item.contentUri ?: item.documentUri
    } else {
        item.thumbnailCachePath?.takeIf { it.isNotBlank() }
    }
    // The effect is keyed on id, cache path and availability. onVisible fires when the tile enters
    // composition and again whenever one of these changes, for example after a thumbnail is
    // cached.
    LaunchedEffect(item.stableId, item.thumbnailCachePath, item.localAvailability) {
        onVisible(item)
    }
    // The square aspect ratio makes every cell as tall as the adaptive column is wide. Tonal
    // elevation lifts selected tiles slightly.
    Surface(
        modifier = Modifier.aspectRatio(1f)
            .combinedClickable(onLongClick = onLongClick, onClick = onClick)
            .semantics { contentDescription = item.displayName },
        shape = RectangleShape,
        color = MaterialTheme.colorScheme.surfaceVariant,
        tonalElevation = if (selected) 4.dp else 0.dp,
    ) {
        MediaThumbnail(previewUri, item, selected, selectionMode)
    }
}

@Composable
fun GalleryContent(
    items: List<MediaItemEntity>,
    searchQuery: String,
    isSearchActive: Boolean,
    filter: MediaFilter,
    isLoading: Boolean,
    onSearchChange: (String) -> Unit,
    onSearchDismiss: () -> Unit,
    onFilterChange: (MediaFilter) -> Unit,
    onItemClick: (MediaItemEntity) -> Unit,
    onRemotePreviewVisible: (MediaItemEntity) -> Unit,
    modifier: Modifier,
    // Ids, not items, are kept, so a selection can outlive a reload of the list; the screen holds them for the
    // actions of the selection bar.
    selectedIds: MutableState<Set<String>> = rememberSaveable { mutableStateOf<Set<String>>(emptySet()) },
    selectionActions: @Composable RowScope.() -> Unit = {},
) {
    // The set of ids is rebuilt only when a new items list arrives, and it serves as the key for
    // the pruning effect below.
    val stableIds = remember(items) { items.mapTo(LinkedHashSet()) { it.stableId } }
    // Drops selections whose items are no longer listed.
    LaunchedEffect(stableIds) {
        // Filters into a new set rather than changing the old one, so the state write is seen as a
        // change. Filtering also keeps the selection order.
        selectedIds.value = selectedIds.value.filterTo(LinkedHashSet()) { it in stableIds }
    }
    // Select mode has no separate flag: it is on exactly while at least one id is selected, so
    // clearing the set ends it.
    val selectionMode = selectedIds.value.isNotEmpty()
    // Sections are keyed on the list instance, so they are rebuilt when a new list arrives but not
    // on recompositions caused by selection changes.
    val sections = remember(items) { buildSections(items) }
    Column(modifier = modifier.fillMaxSize()) {
        // The search bar stays visible while a query is typed even after search is no longer
        // active, so a filtered list always shows its query.
        AnimatedVisibility(visible = isSearchActive || searchQuery.isNotBlank()) {
            ActionBar(searchQuery, items.size, filter, onSearchChange, onSearchDismiss, onFilterChange)
        }
        if (isLoading && items.isEmpty()) {
            LoadingState()
        } else if (items.isEmpty()) {
            EmptyState(searchQuery, filter)
        } else {
            // Adaptive columns fit as many cells of at least 86 dp as the width allows, for
            // example four on a 360 dp wide screen.
            LazyVerticalGrid(
                columns = GridCells.Adaptive(86.dp),
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(start = 1.dp, top = 1.dp, end = 1.dp),
                verticalArrangement = Arrangement.spacedBy(1.dp),
                horizontalArrangement = Arrangement.spacedBy(1.dp),
            ) {
                // The selection bar is the first grid item and spans the full row, so it scrolls
                // with the content. Its fixed key keeps its state when it appears or disappears.
                if (selectionMode) {
                    item(key = "selection-bar", span = { GridItemSpan(maxLineSpan) }) {
                        SelectionBar(selectedIds.value.size, StateSetterAction(M.a0_2(selectedIds), 0), selectionActions)
                    }
                }
                sections.forEach { section ->
                    item(span = { GridItemSpan(maxLineSpan) }) {
                        // The day's items become the selection.
                        DateGroupHeader(section, section.items.count { it.stableId in selectedIds.value }, DeferredActionRunnable(0, section, M.a0_2(selectedIds)))
                    }
                    // Items are keyed by stableId across all sections. Ids must be unique in the
                    // whole list, because a lazy grid rejects duplicate keys.
                    items(section.items, key = { it.stableId }) { item ->
                        MediaTile(
                            item = item,
                            selected = item.stableId in selectedIds.value,
                            selectionMode = selectionMode,
                            // A tap toggles the item in select mode and opens it otherwise; a long press toggles it.
                            onClick = SelectionToggleAction(selectionMode, item, U3.c_2<MediaItemEntity, Unit> { onItemClick(it) }, M.a0_2(selectedIds)),
                            onLongClick = SelectionToggleAction(true, item, U3.c_2<MediaItemEntity, Unit> { onItemClick(it) }, M.a0_2(selectedIds)),
                            onVisible = onRemotePreviewVisible,
                        )
                    }
                }
            }
        }
    }
}

// Returns a copy of the selection with the id removed if present, or added otherwise.
@JvmName("toggleInSet")
fun toggleSelection(id: String, selected: Set<String>): LinkedHashSet<String> {
    // Copies the set first, so the caller's set is never changed. The LinkedHashSet keeps
    // insertion order.
    val result = LinkedHashSet(selected)
    // With {"a","b"}, toggling "b" gives {"a"} and toggling "c" gives {"a","b","c"}.
    if (id in selected) result.remove(id) else result.add(id)
    return result
}

/**
 * Wraps the transfer notification for a worker that runs in the foreground.
 */
fun createForegroundInfo(context: Context, notificationId: Int, title: String, text: String): ForegroundInfo {
    val notification = buildTransferNotification(context, title, text)
    // Foreground service types exist from Android Q on, so there the notification is declared as
    // data sync.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        return ForegroundInfo(notificationId, notification, android.content.pm.ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
    }
    // Below Q, 0 is passed as the service type.
    return ForegroundInfo(notificationId, notification, 0)
}

@Suppress("DEPRECATION")
fun buildTransferNotification(context: Context, title: String, text: String): Notification {
    // The channel is created on every build. A second createNotificationChannel call with the same
    // id does not add a channel, and it cannot raise an importance the user has already set.
    val notificationManager = context.getSystemService(NotificationManager::class.java)
    if (notificationManager != null) {
        val channel = NotificationChannel(TRANSFER_CHANNEL_ID, context.getString(R.string.transfer_channel_name), NotificationManager.IMPORTANCE_LOW)
        channel.description = context.getString(R.string.transfer_channel_description)
        channel.setShowBadge(false)
        notificationManager.createNotificationChannel(channel)
    }
    // If the package has no launch intent, the content intent stays null and tapping the
    // notification does nothing.
    val launchIntent = context.packageManager.getLaunchIntentForPackage(context.packageName)
    val contentIntent = launchIntent?.let {
        // FLAG_IMMUTABLE is required for PendingIntents on recent Android versions.
        // FLAG_UPDATE_CURRENT with request code 0 reuses a single PendingIntent across builds.
        PendingIntent.getActivity(context, 0, it, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }
    // Title and text are capped at 5120 characters.
    val contentTitle: CharSequence = if (title.length > 5120) title.subSequence(0, 5120) else title
    val contentText: CharSequence = if (text.length > 5120) text.subSequence(0, 5120) else text
    // Progress (0, 0, true) shows an indeterminate bar. Ongoing with auto cancel off keeps the
    // notification until the worker removes it, and only alert once stops updates under the same
    // id from alerting again.
    return Notification.Builder(context, TRANSFER_CHANNEL_ID)
        .setWhen(System.currentTimeMillis())
        .setSmallIcon(android.R.drawable.stat_sys_upload)
        .setContentTitle(contentTitle)
        .setContentText(contentText)
        .setContentIntent(contentIntent)
        .setOngoing(true)
        .setOnlyAlertOnce(true)
        .setAutoCancel(false)
        .setProgress(0, 0, true)
        .setPriority(Notification.PRIORITY_DEFAULT)
        .setShowWhen(true)
        .setLocalOnly(false)
        .setCategory(Notification.CATEGORY_PROGRESS)
        .setColor(Notification.COLOR_DEFAULT)
        .setVisibility(Notification.VISIBILITY_PRIVATE)
        .setSound(null)
        .setDefaults(0)
        .setLights(0, 0, 0)
        .setVibrate(null)
        .build()
}


/**
 * The same id names the channel and the builder's target, so both must match. Changing it creates
 * a new channel and leaves the old one in the system settings.
 */
private const val TRANSFER_CHANNEL_ID = "lorvalor_media_transfers"
