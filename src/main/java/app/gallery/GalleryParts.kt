/*
 * Builds parts of a Compose gallery screen: a kind filter over MediaItemEntity, shared shapes and
 * icon accessors, and composables for a media tile, the search bar and the selection bar. The
 * composables hold no state of their own. The caller supplies the query, filter, counts and
 * selection on every recomposition and receives changes only through the passed callbacks, such as
 * onQueryChange and onFilterChange. Each tile layers its own overlays over the preview, and each
 * bar lays its controls out in a row.
 */
package app.gallery

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Error
import androidx.compose.material.icons.filled.Image
import androidx.compose.material.icons.filled.PhoneAndroid
import androidx.compose.material.icons.filled.Sync
import androidx.compose.material3.FilterChip
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import app.backup.ui.ClearCacheLambdas
import app.backup.ui.DeferredActionRunnable
import app.backup.ui.SelectionCountContent
import net.lorvalor.media.data.MediaItemEntity
import net.lorvalor.media.data.MediaKind

/** Kind filter of the gallery (callers also name it LocalFileAvailabilityCheck / GalleryFilter). */
enum class MediaFilter(val label: String) { ALL("Tutti"), PHOTOS("Foto"), VIDEOS("Video"), FILES("File") }

/** Whether the item passes the kind filter. */
fun MediaFilter.accepts(item: MediaItemEntity): Boolean = when (this) {
    // ALL passes every item without looking at mediaKind. Each other option compares against
    // exactly one MediaKind, so an item of any other kind is shown only under ALL.
    MediaFilter.ALL -> true
    MediaFilter.PHOTOS -> item.mediaKind == MediaKind.PHOTO
    MediaFilter.VIDEOS -> item.mediaKind == MediaKind.VIDEO
    MediaFilter.FILES -> item.mediaKind == MediaKind.FILE
}

typealias TimelineSection = app.backup.ui.TimelineSection

/**
 * The Int argument is a percentage of the shorter side, so the corners stay fully round at any
 * size.
 */
val PillShape = RoundedCornerShape(50)

/**
 * A fixed 28.dp radius, so unlike PillShape this rounding does not grow with the container.
 */
val IconContainerShape = RoundedCornerShape(28.dp)

var _sendIcon: ImageVector? = null

fun onDeviceIcon(): ImageVector = Icons.Filled.PhoneAndroid

fun backupErrorIcon(): ImageVector = Icons.Filled.Error

fun syncIcon(): ImageVector = Icons.Filled.Sync

fun mediaPlaceholderIcon(): ImageVector = Icons.Filled.Image

/** Tile content: the preview (or the name placeholder), the backup label and, in select mode, the mark. */
@Composable
fun MediaThumbnail(previewUri: String?, item: MediaItemEntity, selected: Boolean, selectionMode: Boolean) {
    Box(Modifier.fillMaxSize()) {
        // With no preview URI, the item's title fills the tile instead. Crop fills the whole tile
        // and trims any overflow rather than leaving empty bands.
        if (previewUri != null) {
            AsyncImage(model = previewUri, contentDescription = null, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
        } else {
            MediaItemTitle(item)
        }
        // Later children in a Box draw on top, so the backup label and the selection mark overlay
        // the preview in opposite corners.
        BackupStatusLabel(item, Modifier.align(Alignment.BottomStart).padding(4.dp))
        // Outside selection mode no mark is drawn, so the selected flag has no visible effect.
        if (selectionMode) {
            SelectionIndicator(selected, Modifier.align(Alignment.TopEnd).padding(4.dp))
        }
    }
}

/** Search field, kind filter chips and result count. */
@Composable
fun SearchBarContent(
    query: String,
    onQueryChange: (String) -> Unit,
    onDismiss: () -> Unit,
    resultCount: Int,
    filter: MediaFilter,
    onFilterChange: (MediaFilter) -> Unit,
) {
    Column(Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 6.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            OutlinedTextField(
                value = query,
                onValueChange = onQueryChange,
                modifier = Modifier.weight(1f),
                placeholder = ClearCacheLambdas.SearchGalleryLabelContent.lambda(),
                leadingIcon = ClearCacheLambdas.SearchIconContent.lambda(),
                singleLine = true,
            )
            IconButton(onClick = onDismiss, content = ClearCacheLambdas.CloseSearchContent.lambda())
        }
        Row(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.CenterVertically) {
            // Chips follow declaration order: ALL, PHOTOS, VIDEOS, FILES. Because filter holds a
            // single value, exactly one chip shows as selected.
            MediaFilter.entries.forEach { option ->
                FilterChip(selected = option == filter, onClick = DeferredActionRunnable(1, U3.c_2<MediaFilter, Unit> { onFilterChange(it) }, option), label = { Text(option.label) })
            }
        }
        M.p_2.content(SelectionCountContent(resultCount, 0))()
    }
}

/** Count of the selected items, the actions on them and the button that clears the selection. */
@Composable
fun SelectionBarContent(selectedCount: Int, onClearSelection: () -> Unit, actions: @Composable RowScope.() -> Unit) {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        // The weighted Box takes the free width, which pushes the actions and the clear button to
        // the end of the row.
        Box(Modifier.weight(1f)) { M.p_2.content(SelectionCountContent(selectedCount, 1))() }
        actions()
        IconButton(onClick = onClearSelection, content = ClearCacheLambdas.CancelSelectionContent.lambda())
    }
}
