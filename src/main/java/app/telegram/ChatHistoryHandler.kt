/*
 * Completes a pending GetChatHistory coroutine from a TDLib callback. Messages or null resume it,
 * an Error becomes a TdException with TDLib's code, and any other object fails with the class
 * names of the result and the request.
 */
package app.telegram

import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import org.drinkless.tdlib.Client
import org.drinkless.tdlib.TdApi

internal class ChatHistoryHandler(
    private val completed: AtomicBoolean,
    private val continuation: CancellableContinuation<TdApi.Messages?>,
    private val request: TdApi.GetChatHistory,
) : Client.ResultHandler {
    public override fun onResult(result: TdApi.Object?) {
        // Winning compareAndSet claims the flag shared with the cancel and error handlers, so this
        // handler resumes at most once.
        if (!completed.compareAndSet(false, true) || !continuation.isActive) {
            return
        }
        when (result) {
            is TdApi.Error -> continuation.resumeWithException(TdException(result.message, result.code))
            null, is TdApi.Messages -> continuation.resume(result)
            else -> continuation.resumeWithException(
                TdException("Unexpected TDLib result ${result.javaClass.simpleName} for ${request.javaClass.simpleName}"),
            )
        }
    }
}
