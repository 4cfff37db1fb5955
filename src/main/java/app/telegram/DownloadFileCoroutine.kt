/*
 * Lets a coroutine await a TDLib DownloadFile request, with its continuation typed to a nullable
 * TdApi.File. The request goes out with two handlers that share the flag and continuation. With no
 * client it fails at once.
 */
package app.telegram

import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import org.drinkless.tdlib.TdApi

suspend fun TdlibGateway.downloadFileCoroutine(request: TdApi.DownloadFile): TdApi.File? =
    suspendCancellableCoroutine { continuation ->
        // Set once the request has been answered, failed or cancelled, so later callbacks are ignored
        val responded = AtomicBoolean(false)
        val client = client
        if (client == null) {
            continuation.resumeWithException(TdException("TDLib is not running"))
        } else {
            // Cancellation claims the flag, which silences later callbacks.
            continuation.invokeOnCancellation { responded.set(true) }
            client.send(
                request,
                DownloadFileHandler(responded, continuation, request),
                DownloadFileExceptionHandler(responded, continuation)
            )
        }
    }
