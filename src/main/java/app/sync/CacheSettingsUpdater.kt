package app.sync

import kotlinx.coroutines.CoroutineScope

/**
 * Saves whether mobile data is allowed together with its limit.
 */
internal fun UploadViewModel.updateMobileData(
    allowed: Boolean,
    limit: Long,
): suspend CoroutineScope.() -> Unit = {
    container.settingsRepository.saveMobileDataSettings(allowed, limit)
}
