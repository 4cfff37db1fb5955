/*
 * A suspend function object that takes the logger from the model's container task runner, wraps it
 * in CreatePrivateChatRequest with 0, and returns what FlowAwait.await gives back.
 */
package app.sync

import app.flow.FlowAwait
import kotlinx.coroutines.CoroutineScope

internal class ModelCollector(
    private val model: UploadViewModel,
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(p1: CoroutineScope): Any? {
        val container = model.container.taskRunner.logger
        val awaitSessionCoroutine = CreatePrivateChatRequest(container, 0)
        return FlowAwait.await(awaitSessionCoroutine)
    }
}
