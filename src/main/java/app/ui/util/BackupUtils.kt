/*
 * The collections tab's shared helpers: cached vector icons and the Compose UI that summarises backup
 * progress. The UI path starts in CollectionOverview, which turns media items, albums and folders into
 * cards and sections. computeBackupState and computeCollectionState rank each group's counts into one
 * state, and collectThumbnailUris picks image sources for ThumbnailStack. The icon fields are filled on
 * first use and read back on every later call. The library helpers R8 merged in (file copying, IPv6
 * parsing, tracing, Room, WorkManager) are in BackupUtilsLibraryInternals.kt, outside the build.
 */
package app.ui.util

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.Landscape
import androidx.compose.material.icons.filled.Map
import androidx.compose.material.icons.filled.Pets
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import collection.AlbumCardContent
import collection.CardSemantics
import collection.CollectionCard
import collection.CollectionCardContent
import collection.CollectionGridContent
import collection.CollectionKind
import collection.CollectionOverviewData
import collection.FolderCardContent
import collection.IconTitleContent
import collection.RecentItemsComparator
import collection.SectionBackupRow
import collection.SectionCardContent
import net.lorvalor.media.data.AlbumBackupAggregate
import net.lorvalor.media.data.CollectionBackupState
import net.lorvalor.media.data.FolderBackupAggregate
import net.lorvalor.media.data.MediaItemEntity
import net.lorvalor.media.data.MediaKind
import theme.AppShapes
import ui.extendedColors
import androidx.compose.material.icons.filled.CloudDone
import androidx.compose.material.icons.filled.CloudOff
import androidx.compose.material.icons.filled.Description
import androidx.compose.material.icons.filled.Error
import androidx.compose.material.icons.filled.Screenshot
import androidx.compose.material.icons.filled.Sync

object BackupUtils {
    /**
     * Icon cache slots. Each stays null until its builder first runs, then holds that ImageVector
     * for the rest of the process, so later calls skip rebuilding the path.
     */
    var cachedAddIcon: ImageVector? = null
    var cachedCloudIcon: ImageVector? = null
    var cachedDownloadIcon: ImageVector? = null
    var cachedLockIcon: ImageVector? = null
    var cachedExtraIcon: ImageVector? = null
    var cachedOtherIcon: ImageVector? = null

    /**
     * Builds the add icon on the first call and returns the cached instance afterwards. The
     * outline draws two bars, each 2 units wide, that run from 5 to 19 on both axes and cross at
     * (12,12) in the 24-unit viewport.
     */
    fun addIcon(): ImageVector {
        val cached = cachedAddIcon
        if (cached != null) {
            return cached
        }
        val builder = ImageVector.Builder(
            name = "Filled.Add",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f,
            autoMirror = false,
        )
        val fill = SolidColor(Color.Black)
        val path = PathBuilder()
        path.moveTo(19.0f, 13.0f)
        path.horizontalLineToRelative(-6.0f)
        path.verticalLineToRelative(6.0f)
        path.horizontalLineToRelative(-2.0f)
        path.verticalLineToRelative(-6.0f)
        path.horizontalLineTo(5.0f)
        path.verticalLineToRelative(-2.0f)
        path.horizontalLineToRelative(6.0f)
        path.verticalLineTo(5.0f)
        path.horizontalLineToRelative(2.0f)
        path.verticalLineToRelative(6.0f)
        path.horizontalLineToRelative(6.0f)
        path.verticalLineToRelative(2.0f)
        path.close()
        builder.addPath(pathData = path.nodes, fill = fill)
        val icon = builder.build()
        cachedAddIcon = icon
        return icon
    }

    /**
     * Builds the cloud icon once, as a single closed outline made of curves and a 13-unit flat
     * base at y=20, and caches it in cachedCloudIcon.
     */
    fun cloudIcon(): ImageVector {
        val cached = cachedCloudIcon
        if (cached != null) {
            return cached
        }
        val builder = ImageVector.Builder(
            name = "Filled.Cloud",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f,
            autoMirror = false,
        )
        val fill = SolidColor(Color.Black)
        val path = PathBuilder()
        path.moveTo(19.35f, 10.04f)
        path.curveTo(18.67f, 6.59f, 15.64f, 4.0f, 12.0f, 4.0f)
        path.curveTo(9.11f, 4.0f, 6.6f, 5.64f, 5.35f, 8.04f)
        path.curveTo(2.34f, 8.36f, 0.0f, 10.91f, 0.0f, 14.0f)
        path.curveToRelative(0.0f, 3.31f, 2.69f, 6.0f, 6.0f, 6.0f)
        path.horizontalLineToRelative(13.0f)
        path.curveToRelative(2.76f, 0.0f, 5.0f, -2.24f, 5.0f, -5.0f)
        path.curveToRelative(0.0f, -2.64f, -2.05f, -4.78f, -4.65f, -4.96f)
        path.close()
        builder.addPath(pathData = path.nodes, fill = fill)
        val icon = builder.build()
        cachedCloudIcon = icon
        return icon
    }

    /**
     * Builds the lock icon once from three subpaths and caches it. The subpaths are the body from
     * x 4 to 20 with its outer shackle, a radius-2 circle centred at (12,15), and the inner
     * shackle opening between x 8.9 and 15.1.
     */
    fun lockIcon(): ImageVector {
        val cached = cachedLockIcon
        if (cached != null) {
            return cached
        }
        val builder = ImageVector.Builder(
            name = "Filled.Lock",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f,
            autoMirror = false,
        )
        val fill = SolidColor(Color.Black)
        val path = PathBuilder()
        path.moveTo(18.0f, 8.0f)
        path.horizontalLineToRelative(-1.0f)
        path.lineTo(17.0f, 6.0f)
        path.curveToRelative(0.0f, -2.76f, -2.24f, -5.0f, -5.0f, -5.0f)
        path.reflectiveCurveTo(7.0f, 3.24f, 7.0f, 6.0f)
        path.verticalLineToRelative(2.0f)
        path.lineTo(6.0f, 8.0f)
        path.curveToRelative(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
        path.verticalLineToRelative(10.0f)
        path.curveToRelative(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
        path.horizontalLineToRelative(12.0f)
        path.curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
        path.lineTo(20.0f, 10.0f)
        path.curveToRelative(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
        path.close()
        path.moveTo(12.0f, 17.0f)
        path.curveToRelative(-1.1f, 0.0f, -2.0f, -0.9f, -2.0f, -2.0f)
        path.reflectiveCurveToRelative(0.9f, -2.0f, 2.0f, -2.0f)
        path.reflectiveCurveToRelative(2.0f, 0.9f, 2.0f, 2.0f)
        path.reflectiveCurveToRelative(-0.9f, 2.0f, -2.0f, 2.0f)
        path.close()
        path.moveTo(15.1f, 8.0f)
        path.lineTo(8.9f, 8.0f)
        path.lineTo(8.9f, 6.0f)
        path.curveToRelative(0.0f, -1.71f, 1.39f, -3.1f, 3.1f, -3.1f)
        path.curveToRelative(1.71f, 0.0f, 3.1f, 1.39f, 3.1f, 3.1f)
        path.verticalLineToRelative(2.0f)
        path.close()
        builder.addPath(pathData = path.nodes, fill = fill)
        val icon = builder.build()
        cachedLockIcon = icon
        return icon
    }

    /**
     * Counts items by comparing the state enum's name with "VERIFIED", so a renamed constant would
     * silently count zero.
     */
    fun countVerified(items: List<MediaItemEntity>): Int =
        items.count { it.backupState.name == "VERIFIED" }

    /**
     * The semantics object is remembered per album, so it is rebuilt only when a different album
     * value is passed in.
     */
    @Composable
    fun AlbumBackupItem(
        album: AlbumBackupAggregate,
        onClick: () -> Unit,
    ) {
        val semantics = remember(album) { CardSemantics(0, album) }
        Surface(
            onClick = onClick,
            modifier = Modifier.fillMaxWidth().semantics(properties = semantics),
            shape = AppShapes.card,
            color = MaterialTheme.colorScheme.surface,
            tonalElevation = 1.dp,
        ) {
            AlbumCardContent(album)
        }
    }

    /**
     * Chooses the icon, tint and label for each backup state. The label doubles as the content
     * description, so screen readers hear the same text; the PARTIAL label includes the counts,
     * for example "3/10".
     */
    @Composable
    fun CollectionBackupStatus(
        backupState: CollectionBackupState,
        verifiedCount: Int,
        totalCount: Int,
        modifier: Modifier = Modifier,
    ) {
        val extended = extendedColors()
        val colorScheme = MaterialTheme.colorScheme
        val (icon, color, label) = when (backupState) {
            CollectionBackupState.COMPLETE -> Triple(Icons.Filled.CloudDone, Color(0xFF229ED9), "Completamente salvato su Telegram")
            CollectionBackupState.UPLOADING -> Triple(Icons.Filled.Sync, extended.syncing, "Sincronizzazione in corso")
            CollectionBackupState.PARTIAL -> Triple(cloudIcon(), Color(0xFF7A8DB8), "Parzialmente salvato $verifiedCount/$totalCount")
            CollectionBackupState.ERROR -> Triple(Icons.Filled.Error, colorScheme.error, "Errore di backup")
            CollectionBackupState.NOT_BACKED_UP -> Triple(Icons.Filled.CloudOff, colorScheme.onSurfaceVariant, "Non salvato")
            CollectionBackupState.EMPTY -> Triple(Icons.Filled.CloudOff, colorScheme.outline, "Raccolta vuota")
        }
        Icon(
            imageVector = icon,
            contentDescription = label,
            modifier = modifier.size(18.dp),
            tint = color,
        )
    }

    /** The "not saved" state's icon, as CollectionBackupStatus draws it. */
    fun unsavedIcon(): ImageVector = Icons.Filled.CloudOff

    // ThumbnailStack and CollectionBackupStatus as the decompiled content lambdas call them, with their composer.
    @Suppress("UNCHECKED_CAST")
    fun thumbnailStack(uris: List<*>, fallbackIcon: Any, modifier: Modifier, composer: M.p_2, changed: Int) =
        composer.draw { ThumbnailStack(uris as List<String>, fallbackIcon as ImageVector, modifier) }

    /** IconTitleCard as CloudScreenSingletons' empty albums and folders badges call it. */
    fun IconBadge(title: String, icon: ImageVector, composer: runtime.Composer, changed: Int) = composer.draw { IconTitleCard(title, icon) }

    fun backupStatusBadge(backupState: CollectionBackupState, verifiedCount: Int, totalCount: Int, modifier: Modifier?, composer: M.p_2, changed: Int) =
        composer.draw { CollectionBackupStatus(backupState, verifiedCount, totalCount, modifier ?: Modifier) }

    @Composable
    fun CollectionOverview(
        items: List<MediaItemEntity>,
        albums: List<AlbumBackupAggregate>,
        folders: List<FolderBackupAggregate>,
        onAlbumClick: (String) -> Unit,
        onFolderClick: (String) -> Unit,
        onSmartCollectionClick: (CollectionKind) -> Unit,
        modifier: Modifier,
    ) {
        // All derived lists and cards are rebuilt only when items, albums or folders change.
        // Screenshots and downloads are matched case-insensitively anywhere in relativePath.
        // Documents are FILE items or items with an application/ MIME type.
        val data = remember(items, albums, folders) {
            val deviceThumbnails = collectThumbnailUris(items).take(12)
            val screenshots = items.filter { it.relativePath.contains("screenshot", ignoreCase = true) }
            val downloads = items.filter { it.relativePath.contains("download", ignoreCase = true) }
            val documents = items.filter {
                it.mediaKind == MediaKind.FILE || it.mimeType.startsWith("application/")
            }
            // The 24 items that RecentItemsComparator(0) puts first feed the Momenti section.
            val recent = items.sortedWith(RecentItemsComparator(0)).take(24)
            // Items with a null or blank folderId are dropped before grouping, so each folder maps
            // to at most four thumbnail sources.
            val folderThumbnails = items
                .filter { !it.folderId.isNullOrBlank() }
                .groupBy { it.folderId ?: "" }
                .mapValuesTo(LinkedHashMap()) { (_, group) -> collectThumbnailUris(group).take(4) }

            val favoritesSubtitle = "${items.count { it.isFavorite }} elementi"
            // Favorites and trash carry null as their last argument, while the screenshot and
            // download cards take the id of the first folder whose path matches the same word, or
            // null if none matches.
            val favorites = CollectionCard(
                "Preferiti",
                favoritesSubtitle,
                Icons.Filled.Favorite,
                computeBackupState(items.filter { it.isFavorite }),
                items.count { it.isFavorite && it.backupState.name == "VERIFIED" },
                items.count { it.isFavorite },
                null,
            )
            val trashSubtitle = "${items.count { it.isTrashed }} elementi"
            val trash = CollectionCard(
                "Cestino",
                trashSubtitle,
                L4.l_2.t(),
                computeBackupState(items.filter { it.isTrashed }),
                items.count { it.isTrashed && it.backupState.name == "VERIFIED" },
                items.count { it.isTrashed },
                null,
            )
            val screenshotCard = CollectionCard(
                "Screenshot",
                "${screenshots.size} foto",
                Icons.Filled.Screenshot,
                computeBackupState(screenshots),
                countVerified(screenshots),
                screenshots.size,
                folders.firstOrNull { it.relativePath.contains("screenshot", ignoreCase = true) }?.folderId,
            )
            val downloadSubtitle = "${downloads.size} elementi"
            // The download icon is built inline on first use and stored in cachedDownloadIcon, so
            // later recompositions reuse it.
            var downloadIcon = cachedDownloadIcon
            if (downloadIcon == null) {
                val builder = ImageVector.Builder(
                    name = "Filled.Download",
                    defaultWidth = 24.dp,
                    defaultHeight = 24.dp,
                    viewportWidth = 24f,
                    viewportHeight = 24f,
                    autoMirror = false,
                )
                val fill = SolidColor(Color.Black)
                val path = PathBuilder()
                path.moveTo(5.0f, 20.0f)
                path.horizontalLineToRelative(14.0f)
                path.verticalLineToRelative(-2.0f)
                path.horizontalLineTo(5.0f)
                path.verticalLineTo(20.0f)
                path.close()
                path.moveTo(19.0f, 9.0f)
                path.horizontalLineToRelative(-4.0f)
                path.verticalLineTo(3.0f)
                path.horizontalLineTo(9.0f)
                path.verticalLineToRelative(6.0f)
                path.horizontalLineTo(5.0f)
                path.lineToRelative(7.0f, 7.0f)
                path.lineTo(19.0f, 9.0f)
                path.close()
                builder.addPath(pathData = path.nodes, fill = fill)
                downloadIcon = builder.build()
                cachedDownloadIcon = downloadIcon
            }
            val downloadCard = CollectionCard(
                "Download",
                downloadSubtitle,
                downloadIcon,
                computeBackupState(downloads),
                countVerified(downloads),
                downloads.size,
                folders.firstOrNull { it.relativePath.contains("download", ignoreCase = true) }?.folderId,
            )
            val cards = listOf(favorites, trash, screenshotCard, downloadCard)

            val albumSubtitle = "${albums.size} album"
            val albumIcon = L4.d_2.u()
            // Album covers are used when any album has one. Otherwise the section falls back to
            // the first device thumbnails.
            val albumCovers = albums.mapNotNull { it.coverUri }
            val albumSection = SectionBackupRow(
                "Album",
                albumSubtitle,
                albumIcon,
                CollectionKind.ALBUMS,
                albumCovers.ifEmpty { deviceThumbnails },
                computeCollectionState(
                    albums.sumOf { it.totalCount.toLong() },
                    albums.sumOf { it.verifiedCount.toLong() },
                    albums.sumOf { it.uploadingCount.toLong() },
                    albums.sumOf { it.errorCount.toLong() },
                ),
                albums.sumOf { it.verifiedCount.toLong() }.toInt(),
                albums.sumOf { it.totalCount.toLong() }.toInt(),
            )
            val deviceSection = SectionBackupRow(
                "Su questo dispositivo",
                "${items.size} elementi",
                Icons.Filled.Screenshot,
                CollectionKind.DEVICE,
                deviceThumbnails,
                computeBackupState(items),
                countVerified(items),
                items.size,
            )
            val photosSubtitle = "${items.count { it.mediaKind == MediaKind.PHOTO }} foto"
            val peopleSection = SectionBackupRow(
                "Persone e animali",
                photosSubtitle,
                Icons.Filled.Pets,
                CollectionKind.PHOTOS,
                deviceThumbnails.reversed(),
                computeBackupState(items.filter { it.mediaKind == MediaKind.PHOTO }),
                countVerified(items.filter { it.mediaKind == MediaKind.PHOTO }),
                items.count { it.mediaKind == MediaKind.PHOTO },
            )
            val documentsSubtitle = "${documents.size} elementi"
            val documentsIcon = Icons.Filled.Description
            val documentThumbnails = collectThumbnailUris(documents)
            val documentsSection = SectionBackupRow(
                "Documenti",
                documentsSubtitle,
                documentsIcon,
                CollectionKind.DOCUMENTS,
                documentThumbnails.ifEmpty { deviceThumbnails.takeLast(4) },
                computeBackupState(documents),
                countVerified(documents),
                documents.size,
            )
            // The places section shows the folder count in its subtitle, but its state and counts
            // come from all items.
            val placesSection = SectionBackupRow(
                "Luoghi",
                "${folders.size} cartelle",
                Icons.Filled.Map,
                CollectionKind.PLACES,
                deviceThumbnails.takeLast(4),
                computeBackupState(items),
                countVerified(items),
                items.size,
            )
            val momentsSection = SectionBackupRow(
                "Momenti",
                "${recent.size} recenti",
                Icons.Filled.Landscape,
                CollectionKind.MOMENTS,
                collectThumbnailUris(recent),
                computeBackupState(recent),
                countVerified(recent),
                recent.size,
            )
            val sections = listOf(albumSection, deviceSection, peopleSection, documentsSection, placesSection, momentsSection)
            CollectionOverviewData(cards, sections, folderThumbnails)
        }
        // The grid content is rebuilt only when the derived data, the lists or any click callback
        // changes.
        val gridContent = remember(data, onFolderClick, onSmartCollectionClick, albums, onAlbumClick, folders) {
            CollectionGridContent(data, albums, folders, onFolderClick, onSmartCollectionClick, onAlbumClick)
        }
        // The bottom padding of 112 dp leaves room below the last row, with 14 dp between rows and
        // 12 dp between columns.
        LazyVerticalGrid(
            columns = v.b_2(),
            modifier = modifier.fillMaxSize(),
            contentPadding = PaddingValues(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 112.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            content = gridContent,
        )
    }

    @Composable
    fun IconTitleCard(title: String, icon: ImageVector) {
        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = AppShapes.card,
            color = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.58f),
        ) {
            IconTitleContent(icon, title)
        }
    }

    @Composable
    fun FolderBackupRow(
        folder: FolderBackupAggregate,
        thumbnails: List<String>,
        onClick: () -> Unit,
    ) {
        Surface(
            onClick = onClick,
            modifier = Modifier.fillMaxWidth(),
            shape = AppShapes.card,
            color = MaterialTheme.colorScheme.surface,
            tonalElevation = 1.dp,
        ) {
            FolderCardContent(thumbnails, folder)
        }
    }

    @Composable
    fun ThumbnailStack(uris: List<String>, fallbackIcon: ImageVector, modifier: Modifier) {
        val colors = MaterialTheme.colorScheme
        Box(
            modifier = modifier
                .clip(AppShapes.thumbnail)
                .background(Brush.linearGradient(listOf(colors.primaryContainer, colors.secondaryContainer))),
        ) {
            val shown = uris.filter { it.isNotBlank() }.take(4)
            if (shown.isEmpty()) {
                Icon(
                    imageVector = fallbackIcon,
                    contentDescription = null,
                    modifier = Modifier.align(Alignment.Center).size(34.dp),
                    tint = MaterialTheme.colorScheme.primary,
                )
            } else {
                // The layout depends on the count. One image fills the box and two sit side by
                // side. Three put a wide image on the left (1.35 of 2.35, about 57% of the width)
                // beside two stacked images. Four or more form a 2 by 2 grid.
                when (shown.size) {
                    1 -> ThumbnailImage(shown[0], Modifier.fillMaxSize())
                    2 -> Row(
                        modifier = Modifier.fillMaxSize(),
                        horizontalArrangement = Arrangement.spacedBy(1.dp),
                    ) {
                        ThumbnailImage(shown[0], Modifier.weight(1.0f).fillMaxSize())
                        ThumbnailImage(shown[1], Modifier.weight(1.0f).fillMaxSize())
                    }
                    3 -> Row(
                        modifier = Modifier.fillMaxSize(),
                        horizontalArrangement = Arrangement.spacedBy(1.dp),
                    ) {
                        ThumbnailImage(shown[0], Modifier.weight(1.35f).fillMaxSize())
                        Column(
                            modifier = Modifier.weight(1.0f).fillMaxSize(),
                            verticalArrangement = Arrangement.spacedBy(1.dp),
                        ) {
                            ThumbnailImage(shown[1], Modifier.weight(1.0f).fillMaxWidth())
                            ThumbnailImage(shown[2], Modifier.weight(1.0f).fillMaxWidth())
                        }
                    }
                    else -> Column(
                        modifier = Modifier.fillMaxSize(),
                        verticalArrangement = Arrangement.spacedBy(1.dp),
                    ) {
                        Row(
                            modifier = Modifier.weight(1.0f),
                            horizontalArrangement = Arrangement.spacedBy(1.dp),
                        ) {
                            ThumbnailImage(shown[0], Modifier.weight(1.0f).fillMaxSize())
                            ThumbnailImage(shown[1], Modifier.weight(1.0f).fillMaxSize())
                        }
                        Row(
                            modifier = Modifier.weight(1.0f),
                            horizontalArrangement = Arrangement.spacedBy(1.dp),
                        ) {
                            ThumbnailImage(shown[2], Modifier.weight(1.0f).fillMaxSize())
                            ThumbnailImage(shown[3], Modifier.weight(1.0f).fillMaxSize())
                        }
                    }
                }
            }
        }
    }

    @Composable
    fun ThumbnailImage(url: String, modifier: Modifier) {
        // Crop scaling fills the slot and cuts off overflow, so every cell is covered whatever the
        // image's aspect ratio.
        AsyncImage(
            model = url,
            contentDescription = null,
            modifier = modifier,
            contentScale = ContentScale.Crop,
        )
    }

    @Composable
    fun CollectionCardTile(card: CollectionCard, onClick: (() -> Unit)?) {
        // The clickable modifier is added only when onClick is non-null, so tiles without an
        // action neither react to taps nor expose click semantics.
        Surface(
            modifier = Modifier.fillMaxWidth().then(
                if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier
            ),
            shape = AppShapes.card,
            color = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.62f),
        ) {
            CollectionCardContent(card)
        }
    }

    @Composable
    fun CollectionHeader(title: String, itemCount: Int, modifier: Modifier) {
        Row(
            modifier = modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(title, style = MaterialTheme.typography.titleLarge)
            Text(
                text = if (itemCount == 1) "1 raccolta" else "$itemCount raccolte",
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.labelLarge,
            )
        }
    }

    @Composable
    fun SectionCard(row: SectionBackupRow, onClick: () -> Unit) {
        val semantics = remember(row) { CardSemantics(1, row) }
        Surface(
            onClick = onClick,
            modifier = Modifier.fillMaxWidth().semantics(properties = semantics),
            shape = AppShapes.card,
            color = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.54f),
        ) {
            SectionCardContent(row)
        }
    }

    /**
     * Counts items by state name, with QUEUED counted as uploading together with UPLOADING. For
     * example, 10 items with 4 verified, 1 queued and 2 errors rank as UPLOADING.
     */
    fun computeBackupState(items: List<MediaItemEntity>): CollectionBackupState {
        val total = items.size.toLong()
        val verified = countVerified(items).toLong()
        val uploading = items.count {
            it.backupState.name == "UPLOADING" || it.backupState.name == "QUEUED"
        }.toLong()
        val errors = items.count { it.backupState.name == "ERROR" }.toLong()
        return computeCollectionState(total, verified, uploading, errors)
    }

    /**
     * A non-blank cached thumbnail path comes first. Other non-FILE items use contentUri, then
     * documentUri. FILE items without a cached thumbnail and items with no URI are left out.
     */
    fun collectThumbnailUris(items: List<MediaItemEntity>): ArrayList<String> =
        items.mapNotNullTo(ArrayList()) { item ->
            when {
                !item.thumbnailCachePath.isNullOrBlank() -> item.thumbnailCachePath
                item.mediaKind != MediaKind.FILE -> item.contentUri ?: item.documentUri
                else -> null
            }
        }

    /**
     * The order of checks decides the state. Empty comes first, and full verification beats any
     * active upload. Uploading beats errors, and errors count only when nothing is verified. For
     * example, total 10, verified 4 and errors 2 give PARTIAL, while verified 0 with errors 2
     * gives ERROR.
     */
    fun computeCollectionState(
        total: Long,
        verified: Long,
        uploading: Long,
        errors: Long,
    ): CollectionBackupState = when {
        total == 0L -> CollectionBackupState.EMPTY
        verified == total -> CollectionBackupState.COMPLETE
        uploading > 0L -> CollectionBackupState.UPLOADING
        errors > 0L && verified == 0L -> CollectionBackupState.ERROR
        verified > 0L -> CollectionBackupState.PARTIAL
        else -> CollectionBackupState.NOT_BACKED_UP
    }
}
