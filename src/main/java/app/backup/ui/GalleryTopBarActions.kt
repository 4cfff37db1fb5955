package app.backup.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.backup.gallery.GalleryState
import app.ui.theme.Dimensions
import app.ui.toolbar.ToolbarIconButton
import app.ui.toolbar.ToolbarModeButton

// Moved out of BackupCards.kt: the gallery's top-bar actions, which no screen calls.

/**
 * Adds search, refresh and the gallery mode toggle to a top-bar row. The mode button reads
 * state.mode and reports clicks, leaving the mode change to the caller.
 */
@Composable
internal fun RowScope.GalleryTopBarActions(
    onSearch: () -> Unit,
    onRefresh: () -> Unit,
    state: GalleryState,
    onModeClick: () -> Unit
) {
    ToolbarIconButton(Icons.Default.Search, "Cerca", onSearch)
    ToolbarIconButton(Icons.Default.Refresh, "Aggiorna galleria", onRefresh)
    // The box pads the mode button with the theme's horizontal padding, which separates it from
    // the icon buttons.
    Box(Modifier.padding(horizontal = Dimensions.horizontalPadding), contentAlignment = Alignment.Center) {
        ToolbarModeButton(state.mode, onModeClick)
    }
}
