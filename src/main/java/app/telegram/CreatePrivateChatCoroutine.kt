/*
 * Turns one TDLib CreatePrivateChat request into a suspending call that yields the chat or null,
 * or throws ApiException. The result and error handlers share one AtomicBoolean with the
 * cancellation hook, which sets it.
 */
package app.telegram

import kotlinx.coroutines.suspendCancellableCoroutine
import org.drinkless.tdlib.TdApi
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resumeWithException

class CreatePrivateChatCoroutine(
    private val manager: TdlibGateway,
    private val request: TdApi.CreatePrivateChat
) {

    suspend fun run(): TdApi.Chat? =
        suspendCancellableCoroutine { continuation ->
            val resumed = AtomicBoolean(false)
            val client = manager.client
            // A missing client fails the call at once and nothing is sent.
            if (client == null) {
                continuation.resumeWithException(ApiException("TDLib is not running"))
                return@suspendCancellableCoroutine
            }

            continuation.invokeOnCancellation { resumed.set(true) }

            client.send(
                request,
                CreatePrivateChatResultHandler(resumed, continuation, request),
                CreatePrivateChatErrorHandler(resumed, continuation)
            )
        }
}
