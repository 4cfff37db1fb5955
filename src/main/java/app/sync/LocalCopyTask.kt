package app.sync

import androidx.datastore.preferences.core.edit
import androidx.lifecycle.viewModelScope
import app.backup2.Completed
import app.backup2.RequiresApproval
import app.media.ui.InitializerCallback
import kotlinx.coroutines.launch

private suspend fun UploadViewModel.deleteLocalCopy(relativePath: String): String? {
    requireTelegramLogin()
    // A null result means there is no message yet: approval is pending and ConfirmDelete carries
    // the stableId and pendingIntent.
    return when (val r = repository.releaseLocalSpace(relativePath)) {
        is Completed -> "Copia locale eliminata; il backup Telegram resta disponibile"

        is RequiresApproval -> {
            uploadTrigger.emit(
                ConfirmDelete(r.stableId, r.pendingIntent),
            )
            null
        }
    }
}

private suspend fun UploadViewModel.restoreLocalFile(relativePath: String): String {
    requireTelegramLogin()
    repository.restoreFromRemoteBackup(relativePath)
    // Cancels the previous scanJob first, so at most one restoreLocalCopy launched here stays
    // active.
    scanJob?.cancel()
    // Runs only after restoreFromRemoteBackup returns without throwing.
    scanJob = viewModelScope.launch { restoreLocalCopy(relativePath) }
    return "File ripristinato nella memoria del telefono"
}

private suspend fun UploadViewModel.deleteLocalFile(relativePath: String): String? {
    // Returns null, so no message is produced.
    container.telegramHolder.deleteLocalFile(relativePath)
    return null
}

private suspend fun UploadViewModel.deleteRemoteFile(relativePath: String): String? {
    container.telegramHolder.deleteRemoteFile(relativePath)
    return null
}

private suspend fun UploadViewModel.removeFromCloud(relativePath: String): String? {
    container.telegramHolder.removeFromCloud(relativePath)
    return null
}

private suspend fun UploadViewModel.restoreFromCloud(stableId: String): String? {
    container.telegramHolder.restoreFromCloud(stableId)
    return null
}

private suspend fun UploadViewModel.renameDevice(name: String): String? {
    val backupManager = container.backupManager
    // Stores the name exactly as given, with no trimming or empty check.
    app.media.ui.InitializerCallback.edit { it[StorageKeys.DEVICE_DISPLAY_NAME] = name }
    return "Nome dispositivo aggiornato"
}
