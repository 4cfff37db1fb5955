/*
 * Turns the TDLib reply to a file download request into the suspended caller's result: an error
 * becomes ApiException, a File or null is returned, and any other type fails.
 */
package app.telegram

import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import org.drinkless.tdlib.Client
import org.drinkless.tdlib.TdApi

class DownloadFileResultHandler(
    private val completed: AtomicBoolean,
    private val continuation: CancellableContinuation<Any?>,
    private val request: TdApi.DownloadFile
) : Client.ResultHandler {
    override fun onResult(result: TdApi.Object?) {
        // The flag is shared with the error handler and with cancellation, so only the first of
        // them acts and later replies are dropped.
        if (!completed.compareAndSet(false, true) || !continuation.isActive) return
        when (result) {
            is TdApi.Error -> continuation.resumeWithException(ApiException(result.message, result.code))
            null, is TdApi.File -> continuation.resume(result)
            else -> continuation.resumeWithException(
                ApiException("Unexpected TDLib result ${result.javaClass.simpleName} for ${request.javaClass.simpleName}")
            )
        }
    }
}
