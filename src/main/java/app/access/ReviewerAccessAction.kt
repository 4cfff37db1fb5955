package app.access

import app.sync.UploadViewModel

/**
 * backupOne (FunctionAdapter kind 1), under the name R8 gave its lambda: a manual backup run, which takes
 * the item up with the other media the settings make eligible.
 */
class ReviewerAccessAction(
    completion: kotlin.coroutines.Continuation<Any?>?,
    private val stableId: String,
    private val viewModel: UploadViewModel,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? = viewModel.queueManualBackup()
}
