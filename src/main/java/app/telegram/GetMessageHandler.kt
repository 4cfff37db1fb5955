/*
 * Resumes a GetMessage call once: the first result to win the shared flag decides, with an error
 * becoming ApiException with its code, a Message or null returned as is, and any other type
 * rejected as unexpected.
 */
package app.telegram

import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import org.drinkless.tdlib.Client
import org.drinkless.tdlib.TdApi

class GetMessageHandler(
    private val completed: AtomicBoolean,
    private val continuation: CancellableContinuation<TdApi.Object?>,
    private val request: TdApi.GetMessage,
) : Client.ResultHandler {
    override fun onResult(result: TdApi.Object?) {
        // Results that arrive after cancellation or after the error handler has run are dropped.
        if (!completed.compareAndSet(false, true) || !continuation.isActive) return
        when (result) {
            is TdApi.Error -> continuation.resumeWithException(ApiException(result.message, result.code))
            null, is TdApi.Message -> continuation.resume(result)
            else -> continuation.resumeWithException(ApiException("Unexpected TDLib result ${result.javaClass.simpleName} for ${request.javaClass.simpleName}"))
        }
    }
}
