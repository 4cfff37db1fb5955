package app.sync

/**
 * Saves the new limit before trimming the cache to it.
 */
internal fun UploadViewModel.updateCacheLimit(limit: Long): suspend () -> String = {
    container.settingsRepository.saveCacheMaxBytes(limit)
    container.mediaCache.trim(limit)
    "Limite cache aggiornato"
}
