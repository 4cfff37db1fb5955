package app.backup.ui

import androidx.compose.ui.graphics.vector.ImageVector
import net.lorvalor.media.data.CollectionBackupState

/**
 * A plain value holder. Equality compares every field, including thumbnails, through their own
 * equals.
 */
data class SmartCollectionData(
    val title: String,
    val subtitle: String,
    val icon: ImageVector,
    val target: CollectionTarget,
    val thumbnails: List<Any>,
    val state: CollectionBackupState,
    val verified: Int,
    val total: Int,
)
