/*
 * Saves whether mobile data is allowed, together with its byte limit, in a single call.
 * MobileDataPolicyUpdate holds both values and runs the save block with the given scope.
 */
package app.sync

import kotlinx.coroutines.CoroutineScope

internal fun UploadViewModel.updateMobileData(
    allowed: Boolean,
    limit: Long,
): suspend CoroutineScope.() -> Unit = {
    container.settingsRepository.saveMobileDataSettings(allowed, limit)
}

class MobileDataPolicyUpdate(
    private val viewModel: UploadViewModel,
    private val allowed: Boolean,
    private val limit: Long,
    completion: kotlin.coroutines.Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.updateMobileData(allowed, limit)(scope)
}
