/*
 * Completes the email setting call from the TDLib reply: an error maps to ApiException, Ok or null
 * to a normal result, and other types to an unexpected result failure.
 */
package app.telegram

import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import org.drinkless.tdlib.Client
import org.drinkless.tdlib.TdApi

class SetEmailResultHandler(
    private val completed: AtomicBoolean,
    private val continuation: CancellableContinuation<Any?>,
    private val request: TdApi.SetAuthenticationEmailAddress
) : Client.ResultHandler {
    override fun onResult(result: TdApi.Object?) {
        // Returns early if the error handler or a cancellation already claimed the shared flag, or
        // if the continuation is no longer active.
        if (!completed.compareAndSet(false, true) || !continuation.isActive) return
        when (result) {
            is TdApi.Error -> continuation.resumeWithException(ApiException(result.message, result.code))
            null, is TdApi.Ok -> continuation.resume(result)
            else -> continuation.resumeWithException(
                ApiException("Unexpected TDLib result ${result.javaClass.simpleName} for ${request.javaClass.simpleName}")
            )
        }
    }
}
