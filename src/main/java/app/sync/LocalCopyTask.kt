package app.sync

import androidx.datastore.preferences.core.edit
import androidx.lifecycle.viewModelScope
import app.backup2.Completed
import app.backup2.RequiresApproval
import app.backup3.DataStoreHelper
import app.backup3.SaveDeviceName
import kotlinx.coroutines.launch

private suspend fun UploadViewModel.deleteLocalCopy(stableId: String): String? {
    requireTelegramLogin()
    // A null result means there is no message yet: approval is pending and ConfirmDelete carries
    // the stableId and pendingIntent.
    return when (val r = repository.releaseLocalSpace(stableId)) {
        is Completed -> "Copia locale eliminata; il backup Telegram resta disponibile"

        is RequiresApproval -> {
            uploadTrigger.emit(
                ConfirmDelete(r.stableId, r.pendingIntent),
            )
            null
        }
    }
}

private suspend fun UploadViewModel.restoreLocalFile(stableId: String): String {
    requireTelegramLogin()
    repository.restoreFromRemoteBackup(stableId)
    // Cancels the previous scanJob first, so at most one restoreLocalCopy launched here stays
    // active.
    scanJob?.cancel()
    // Runs only after restoreFromRemoteBackup returns without throwing.
    scanJob = viewModelScope.launch { restoreLocalCopy(stableId) }
    return "File ripristinato nella memoria del telefono"
}

private suspend fun UploadViewModel.renameDevice(name: String): String? {
    // Stores the name exactly as given, with no trimming or empty check.
    DataStoreHelper.dataStore(context()).edit(SaveDeviceName(name, null))
    return "Nome dispositivo aggiornato"
}

// The restored file joins the library with the next index of the device.
private suspend fun UploadViewModel.restoreLocalCopy(stableId: String) = repository.syncLibrary()

/**
 * FunctionAdapter's task: kind 0 frees the local copy, 1 restores it, 6 renames the device; kinds 2-5
 * (LocalCopyTaskCloudKinds.kt) delete the local copy, delete the Saved Messages copy, remove it from the cloud
 * and restore it, with no notice.
 */
class LocalCopyTask(
    private val viewModel: UploadViewModel,
    private val argument: String,
    completion: kotlin.coroutines.Continuation<Any?>?,
    private val kind: Int,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? = when (kind) {
        0 -> viewModel.deleteLocalCopy(argument)
        1 -> viewModel.restoreLocalFile(argument)
        2 -> viewModel.deleteLocalFile(argument)
        3 -> viewModel.deleteRemoteFile(argument)
        4 -> viewModel.removeFromCloud(argument)
        5 -> viewModel.restoreFromCloud(argument)
        else -> viewModel.renameDevice(argument)
    }
}
