/*
 * Turns the TDLib reply to a CheckAuthenticationCode request into the result of a suspended
 * coroutine. A TDLib error becomes an ApiException, and null or Ok resumes normally. Any other
 * reply type fails with a message naming both classes.
 */
package app.telegram

import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import org.drinkless.tdlib.Client
import org.drinkless.tdlib.TdApi

internal class CheckCodeHandler(
    private val answered: AtomicBoolean,
    private val continuation: CancellableContinuation<TdApi.Object?>,
    private val request: TdApi.CheckAuthenticationCode,
) : Client.ResultHandler {
    override fun onResult(result: TdApi.Object?) {
        // Only the first caller holding this shared flag resumes the continuation; every later
        // call returns without effect.
        if (!answered.compareAndSet(false, true)) return
        if (!continuation.isActive) return
        when (result) {
            is TdApi.Error -> continuation.resumeWithException(ApiException(result.message, result.code))
            null, is TdApi.Ok -> continuation.resume(result)
            else -> continuation.resumeWithException(ApiException("Unexpected TDLib result ${result.javaClass.simpleName} for ${request.javaClass.simpleName}"))
        }
    }
}
