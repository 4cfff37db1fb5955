package app.access

import app.sync.UploadViewModel

/** backupOne (FunctionAdapter kind 1), under the name R8 gave its lambda: queues this item alone and runs the queue as a manual backup. */
class ReviewerAccessAction(
    completion: kotlin.coroutines.Continuation<Any?>?,
    private val stableId: String,
    private val viewModel: UploadViewModel,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? = viewModel.backUp { listOf(stableId) }
}
