/*
 * Runs a TDLib GetMessage request as a cancellable suspend call, failing at once with ApiException
 * when no client is running. Cancellation sets the shared flag, so a late reply from either
 * handler is ignored.
 */
package app.telegram

import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import org.drinkless.tdlib.TdApi

suspend fun getMessageCall(gateway: TdlibGateway, request: TdApi.GetMessage): TdApi.Object? =
    suspendCancellableCoroutine { continuation ->
        val completed = AtomicBoolean(false)
        val client = gateway.client
        if (client == null) {
            continuation.resumeWithException(ApiException("TDLib is not running"))
            return@suspendCancellableCoroutine
        }
        continuation.invokeOnCancellation { completed.set(true) }
        client.send(request, GetMessageHandler(completed, continuation, request), GetMessageErrorHandler(completed, continuation))
    }
