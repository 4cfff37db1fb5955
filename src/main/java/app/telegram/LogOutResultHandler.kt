/*
 * Resumes the log out caller from the TDLib reply: Ok or null is returned, an error becomes
 * ApiException with its code, and any other type fails, naming both classes.
 */
package app.telegram

import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import org.drinkless.tdlib.Client
import org.drinkless.tdlib.TdApi

class LogOutResultHandler(
    private val completed: AtomicBoolean,
    private val continuation: CancellableContinuation<Any?>,
    private val request: TdApi.LogOut
) : Client.ResultHandler {
    override fun onResult(result: TdApi.Object?) {
        // compareAndSet lets only the first of reply, error or cancellation act on the
        // continuation.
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
