package app.sync

// LocalCopyTask's kinds 2-5, moved here from LocalCopyTask.kt: they call container.telegramHolder members that
// exist nowhere, and nothing constructs these kinds. excluded-sources.txt says so.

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

