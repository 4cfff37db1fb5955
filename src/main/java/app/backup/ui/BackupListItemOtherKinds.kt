package app.backup.ui

// BackupListItem's kinds other than 0-2 (an upload job's row, over showJobStatus, which exists nowhere yet),
// moved here unchanged from BackupListItem.kt so the collections grid's kinds build. excluded-sources.txt says why.

import androidx.compose.runtime.Composable
import net.lorvalor.media.data.UploadJobEntity

internal class BackupListItemOtherKinds(val entries: List<Any>, val callback: Any, val kind: Int) {
    @Composable
    operator fun invoke(item: Any, index: Int) {
        when (kind) {
            else -> {
                val entity = entries[index] as UploadJobEntity
                val mediaStableId = entity.mediaStableId
                // The status text is looked up by mediaStableId; a missing key passes null.
                showJobStatus(entity, (callback as Map<*, *>)[mediaStableId] as String?)
            }
        }
    }
}
