package app.sync

// LocalCopyTask's kinds 2-5, moved here from LocalCopyTask.kt; container.telegramHolder is the engine.

internal suspend fun UploadViewModel.deleteLocalFile(relativePath: String): String? {
    // Returns null, so no message is produced.
    container.telegramHolder.deleteLocalFile(relativePath)
    return null
}

internal suspend fun UploadViewModel.deleteRemoteFile(relativePath: String): String? {
    container.telegramHolder.deleteRemoteFile(relativePath)
    return null
}

internal suspend fun UploadViewModel.removeFromCloud(relativePath: String): String? {
    container.telegramHolder.removeFromCloud(relativePath)
    return null
}

internal suspend fun UploadViewModel.restoreFromCloud(stableId: String): String? {
    container.telegramHolder.restoreFromCloud(stableId)
    return null
}

