/*
 * Downloads a TDLib file as a suspending call bounded by timeoutMillis. The request goes out with
 * DownloadFileHandler and DownloadFileErrorHandler, which share a completed flag with the cancel
 * handler.
 */
package app.telegram

import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import org.drinkless.tdlib.TdApi

public suspend fun TdlibGateway.fileDownloadWithTimeout(
    file: TdApi.File,
    priority: Int,
    timeoutMillis: Long,
): TdApi.File? {
    // Offset 0 and limit 0 ask TDLib for the whole file, and synchronous true makes it answer only
    // when the download ends.
    val request = TdApi.DownloadFile(file.id, priority, 0L, 0L, true)
    // When the time runs out, withTimeout cancels the inner continuation, which fires the cancel
    // handler, and then throws TimeoutCancellationException.
    return withTimeout(timeoutMillis) {
        suspendCancellableCoroutine { continuation ->
            val completed = AtomicBoolean(false)
            val client = this@fileDownloadWithTimeout.client
            if (client == null) {
                continuation.resumeWithException(TdException("TDLib is not running"))
                return@suspendCancellableCoroutine
            }
            continuation.invokeOnCancellation(CancelHandler(completed, 2))
            client.send(
                request,
                DownloadFileHandler(completed, continuation, request),
                DownloadFileErrorHandler(completed, continuation),
            )
        }
    }
}
