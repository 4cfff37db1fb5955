package app.sync

// LocalCopyTask's kinds 2-5, moved here from LocalCopyTask.kt; container.telegramHolder is the engine.

internal suspend fun UploadViewModel.deleteLocalFile(stableId: String): String? {
    // Returns null, so no message is produced.
    container.telegramHolder.deleteLocalFile(stableId)
    return null
}

internal suspend fun UploadViewModel.deleteRemoteFile(stableId: String): String? {
    container.telegramHolder.deleteRemoteFile(stableId)
    return null
}

internal suspend fun UploadViewModel.removeFromCloud(stableId: String): String? {
    container.telegramHolder.removeFromCloud(stableId)
    return null
}

internal suspend fun UploadViewModel.restoreFromCloud(stableId: String): String? {
    container.telegramHolder.restoreFromCloud(stableId)
    return null
}

