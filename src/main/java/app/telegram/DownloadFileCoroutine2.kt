/*
 * Wraps a TDLib DownloadFile request as a suspending call that resolves to a nullable
 * TdApi.Object. DownloadFileHandler2 and DownloadFileErrorHandler2 receive the same flag that
 * cancellation sets.
 */
package app.telegram

import kotlinx.coroutines.suspendCancellableCoroutine
import org.drinkless.tdlib.TdApi
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resumeWithException

class DownloadFileCoroutine2(
    private val manager: TdlibGateway,
    private val request: TdApi.DownloadFile
) {

    suspend fun run(): TdApi.Object? =
        suspendCancellableCoroutine { continuation ->
            val resumed = AtomicBoolean(false)
            val client = manager.client
            if (client == null) {
                continuation.resumeWithException(ApiException("TDLib is not running"))
                return@suspendCancellableCoroutine
            }

            // Cancellation sets the shared flag, so a reply that arrives later finds it already
            // claimed.
            continuation.invokeOnCancellation { resumed.set(true) }

            client.send(
                request,
                DownloadFileHandler2(resumed, continuation, request),
                DownloadFileErrorHandler2(resumed, continuation)
            )
        }
}
