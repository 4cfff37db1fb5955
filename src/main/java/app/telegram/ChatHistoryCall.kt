/*
 * Sends a GetChatHistory request to TDLib and suspends until a handler resumes the coroutine. The
 * cancel, result and error handlers share one AtomicBoolean, and the result handler acts only if
 * it sets that flag first.
 */
package app.telegram

import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import org.drinkless.tdlib.TdApi

public suspend fun TdlibGateway.chatHistoryCall(
    request: TdApi.GetChatHistory,
): TdApi.Messages? =
    suspendCancellableCoroutine { continuation ->
        val completed = AtomicBoolean(false)
        val client = this@chatHistoryCall.client
        // Without a client, nothing is sent and the call fails at once.
        if (client == null) {
            continuation.resumeWithException(TdException("TDLib is not running"))
            return@suspendCancellableCoroutine
        }
        continuation.invokeOnCancellation(CancelHandler(completed, 15))
        client.send(
            request,
            ChatHistoryHandler(completed, continuation, request),
            ChatHistoryErrorHandler(completed, continuation),
        )
    }
