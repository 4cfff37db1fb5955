/*
 * Requests a full TDLib file download and suspends for at most timeoutMillis, after which
 * withTimeout cancels and throws TimeoutCancellationException. TimedDownloadFileHandler,
 * TimedDownloadErrorHandler and the cancel handler share one completed flag.
 */
package app.telegram

import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import org.drinkless.tdlib.TdApi

public suspend fun TdlibGateway.timedFileDownload(
    file: TdApi.File,
    priority: Int,
    timeoutMillis: Long,
): TdApi.File? {
    val request = TdApi.DownloadFile(file.id, priority, 0L, 0L, true)
    return withTimeout(timeoutMillis) {
        suspendCancellableCoroutine { continuation ->
            val completed = AtomicBoolean(false)
            val client = this@timedFileDownload.client
            // A missing client fails the call with a TdException before any request or cancel
            // handler is set up.
            if (client == null) {
                continuation.resumeWithException(TdException("TDLib is not running"))
                return@suspendCancellableCoroutine
            }
            continuation.invokeOnCancellation(CancelHandler(completed, 1))
            client.send(
                request,
                TimedDownloadFileHandler(completed, continuation, request),
                TimedDownloadErrorHandler(completed, continuation),
            )
        }
    }
}
