/*
 * Gives screen data types of app.backup.ui names for the collections tab and wraps content pieces
 * in composable functions. Each wrapper builds a piece object from its arguments, passes it to
 * M.p_2.content and invokes what that returns. CardSemantics sets a card's accessibility text.
 * CollectionGridContent fills a lazy grid in a fixed order: a label, quick cards, smart sections,
 * the albums header and albums, the folders header and folders, then a colour legend. The header
 * is always shown, and a placeholder row is added when its list is empty.
 */
package collection

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import app.backup.ui.BackupItemContent
import app.backup.ui.BackupListItem
import app.backup.ui.CloudScreenSingletons
import app.backup.ui.ContentFunction
import app.backup.ui.IndexedValueSelector
import app.backup.ui.MultiActionRunnable
import app.backup.ui.ScreenContentLambda2
import app.backup.ui.SectionHeaderItem
import app.backup.ui.StatusSection
import app.backup.ui.SyncStatusLegend
import app.backup.theme.StatusCounts
import theme.AppShapes
import ui.extendedColors
import runtime.Composer
import app.ui.util.BackupUtils
import net.lorvalor.media.data.AlbumBackupAggregate
import net.lorvalor.media.data.FolderBackupAggregate

// The collections tab's names in BackupUtils for the decompiled pieces of app.backup.ui.

typealias CollectionOverviewData = app.backup.ui.CollectionScreenData
typealias RecentItemsComparator = app.backup.ui.MediaDateComparator
typealias SectionBackupRow = app.backup.ui.SmartCollectionData
typealias CollectionKind = app.backup.ui.BackupTarget
typealias CollectionCard = app.backup.ui.QuickCollectionData

@Composable
fun AlbumCardContent(album: AlbumBackupAggregate) = M.p_2.content(ScreenContentLambda2(0, album))()

@Composable
fun SectionCardContent(row: SectionBackupRow) = M.p_2.content(ScreenContentLambda2(1, row))()

@Composable
fun CollectionCardContent(card: CollectionCard) = M.p_2.content(StatusSection(card, 1))()

@Composable
fun FolderCardContent(thumbnails: List<String>, folder: FolderBackupAggregate) = M.p_2.content(BackupItemContent(0, thumbnails, folder))()

@Composable
fun IconTitleContent(icon: ImageVector, title: String) = M.p_2.content(ContentFunction(icon, title, 0))()

/** An album (kind 0) or smart collection card (1) tells its title to accessibility services. */
class CardSemantics(val kind: Int, val card: Any) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        // Kind 0 expects an AlbumBackupAggregate, and every other kind is read as a
        // SectionBackupRow, so a card of the wrong type throws ClassCastException here.
        receiver.contentDescription = if (kind == 0) (card as AlbumBackupAggregate).displayName else (card as SectionBackupRow).title
    }
}

/**
 * The overview's grid: quick cards and smart sections two by two, then the albums and the folders of the device,
 * each under its header, and the legend of their backup states.
 */
class CollectionGridContent(
    val data: CollectionOverviewData,
    val albums: List<AlbumBackupAggregate>,
    val folders: List<FolderBackupAggregate>,
    val onFolderClick: (String) -> Unit,
    val onSmartCollectionClick: (CollectionKind) -> Unit,
    val onAlbumClick: (String) -> Unit,
) : (LazyGridScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(grid: LazyGridScope) {
        // Both lists are cast to List<Any> so that one BackupListItem type can draw either of
        // them.
        val cards = data.quickCards as List<Any>
        val sections = data.smartCards as List<Any>
        // GridItemSpan(maxLineSpan) makes the item take the whole row, whatever the column count;
        // every header, placeholder and folder row uses it.
        grid.item(span = { GridItemSpan(maxLineSpan) }) { CloudScreenSingletons.albumsItemLabel.invoke(this, Composer(currentComposer), 0) }
        val cardItem = BackupListItem(cards, onFolderClick, 2)
        // These items have no key, so the grid identifies quick cards by position; the callback
        // goes to BackupListItem with the number 2.
        grid.items(cards.size) { cardItem(this, it) }
        val sectionItem = BackupListItem(sections, onSmartCollectionClick, 0)
        grid.items(sections.size) { sectionItem(this, it) }
        val albumsHeader = SectionHeaderItem(1, albums)
        grid.item(span = { GridItemSpan(maxLineSpan) }) { albumsHeader(this) }
        // The header above stays even when there are no albums; this adds the empty-state row
        // below it.
        if (albums.isEmpty()) grid.item(span = { GridItemSpan(maxLineSpan) }) { CloudScreenSingletons.noAlbumsItem.invoke(this, Composer(currentComposer), 0) }
        val albumItem = BackupListItem(albums, onAlbumClick, 1)
        // Album items get keys from IndexedValueSelector over the album list, cast to the (Int) ->
        // Any shape that the key parameter takes.
        grid.items(albums.size, key = IndexedValueSelector(0, albums) as (Int) -> Any) { albumItem(this, it) }
        val foldersHeader = SectionHeaderItem(0, folders)
        grid.item(span = { GridItemSpan(maxLineSpan) }) { foldersHeader(this) }
        if (folders.isEmpty()) grid.item(span = { GridItemSpan(maxLineSpan) }) { CloudScreenSingletons.noFoldersItem.invoke(this, Composer(currentComposer), 0) }
        // Folders take a whole row each, unlike albums, which share rows with the grid's columns.
        grid.items(folders.size, key = IndexedValueSelector(2, folders) as (Int) -> Any, span = { GridItemSpan(maxLineSpan) }) { index ->
            val folder = folders[index]
            // Keyed on both the callback and the folder, so the click handler is rebuilt only when
            // one of them changes.
            val onClick = remember(onFolderClick, folder) { MultiActionRunnable(1, onFolderClick, folder) }
            // Thumbnails are looked up by folderId in the screen data; a folder with no entry gets
            // an empty list.
            BackupUtils.FolderBackupRow(folder, (data.folderThumbnails[folder.folderId] as List<String>?).orEmpty(), onClick)
        }
        // The legend of the badges' states, in their colours.
        grid.item(span = { GridItemSpan(maxLineSpan) }) {
            val colors = MaterialTheme.colorScheme
            // StatusCounts receives three colours as their packed values: a fixed colour, the
            // theme's syncing colour and onSurfaceVariant, each Color.value turned into a Long.
            val counts = StatusCounts(Color(0xFF229ED9).value.toLong(), extendedColors().syncing.value.toLong(), colors.onSurfaceVariant.value.toLong())
            // The legend sits on the surface variant colour at 54% opacity.
            Surface(shape = AppShapes.card, color = colors.surfaceVariant.copy(alpha = 0.54f), content = M.p_2.content(SyncStatusLegend(counts, 1)))
        }
    }
}
