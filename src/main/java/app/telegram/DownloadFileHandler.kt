/*
 * Finishes a suspended DownloadFile call from TDLib's callback. A File or null is returned, an
 * Error is thrown as a TdException with its code, and anything else fails with a message naming
 * both classes.
 */
package app.telegram

import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import org.drinkless.tdlib.Client
import org.drinkless.tdlib.TdApi

internal class DownloadFileHandler(
    private val completed: AtomicBoolean,
    private val continuation: CancellableContinuation<TdApi.File?>,
    private val request: TdApi.DownloadFile,
) : Client.ResultHandler {
    public override fun onResult(result: TdApi.Object?) {
        // Only the first caller to set the shared flag goes on, and only while the coroutine is
        // still active.
        if (!completed.compareAndSet(false, true) || !continuation.isActive) {
            return
        }
        when (result) {
            is TdApi.Error -> continuation.resumeWithException(TdException(result.message, result.code))
            null, is TdApi.File -> continuation.resume(result)
            else -> continuation.resumeWithException(
                TdException("Unexpected TDLib result ${result.javaClass.simpleName} for ${request.javaClass.simpleName}"),
            )
        }
    }
}
