/*
 * Saves a new cache byte limit, trims the media cache down to it, and returns a confirmation
 * message. CacheLimitUpdater runs this block when invoked.
 */
package app.sync

/**
 * The limit is saved before trimming, so it stays stored even if the trim fails.
 */
internal fun UploadViewModel.updateCacheLimit(limit: Long): suspend () -> String = {
    container.settingsRepository.saveCacheMaxBytes(limit)
    container.mediaCache.trim(limit)
    "Limite cache aggiornato"
}

class CacheLimitUpdater(
    private val viewModel: UploadViewModel,
    private val limit: Long,
    completion: kotlin.coroutines.Continuation<Any?>?,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? = viewModel.updateCacheLimit(limit)()
}
