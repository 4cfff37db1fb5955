package app.backup.ui

import androidx.compose.ui.graphics.vector.ImageVector
import net.lorvalor.media.data.CollectionBackupState

/**
 * Holds the values for a smart-collection card: title, subtitle, icon, target, thumbnail list,
 * backup state, and verified and total counts. The extra getters return the same constructor
 * values under other names.
 */
data class SmartCollectionData(
    val title: String,
    val subtitle: String,
    val icon: ImageVector,
    @JvmField val target: CollectionTarget,
    val thumbnails: List<Any>,
    val state: CollectionBackupState,
    val verified: Int,
    val total: Int,
) {
    // The names the smart card's content (ScreenContentLambda2 index 1) reads.
    val coverUris get() = thumbnails
    val placeholderIcon get() = icon
    val verifiedCount get() = verified
    val totalCount get() = total
}
