/*
 * Renders one list row in Compose, using kind to choose both the type that entries[index] is cast
 * to and the BackupUtils composable that draws it. For kinds 0 to 2, a MultiActionRunnable is
 * remembered that pairs callback with a per-kind code and the row's value. This keeps the same
 * action across recompositions while those keys stay equal. Kind 3 and above instead treats
 * callback as a map from media stable id to a status string.
 */
package app.backup.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import net.lorvalor.media.data.AlbumBackupAggregate
import net.lorvalor.media.data.UploadJobEntity
import app.ui.util.BackupUtils

/**
 * entries must line up with the index the caller passes, and each element must match kind, or the
 * cast throws.
 */
class BackupListItem(
    val entries: List<Any>,
    val callback: Any,
    val kind: Int
) {

    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(item: Any, index: Int) {
        when (kind) {
            0 -> {
                val entry = entries[index] as SectionBackupRow_Entry
                val action = remember(callback, entry) {
                    MultiActionRunnable(3, callback, entry)
                }
                BackupUtils.SectionCard(entry, action)
            }
            1 -> {
                val aggregate = entries[index] as AlbumBackupAggregate
                val action = remember(callback, aggregate) {
                    MultiActionRunnable(0, callback, aggregate)
                }
                BackupUtils.AlbumBackupItem(aggregate, action)
            }
            2 -> {
                val folder = entries[index] as ProgressSummary
                val folderId = folder.folderId
                // A folder row with no folderId gets a null action, so its tile receives nothing
                // to run.
                val action = if (folderId == null) {
                    null
                } else {
                    remember(callback, folderId) {
                        MultiActionRunnable(2, callback, folderId)
                    }
                }
                BackupUtils.CollectionCardTile(folder, action)
            }
            else -> {
                val entity = entries[index] as UploadJobEntity
                val mediaStableId = entity.mediaStableId
                // A stable id missing from the map gives a null status; a callback that is not a
                // Map throws ClassCastException.
                showJobStatus(entity, (callback as Map<*, *>)[mediaStableId] as String?)
            }
        }
    }
}
