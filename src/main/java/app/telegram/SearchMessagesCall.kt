/*
 * Runs a SearchChatMessages request through TDLib as a cancellable suspending call. The cancel,
 * result and error handlers all receive the same fresh completed flag.
 */
package app.telegram

import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import org.drinkless.tdlib.TdApi

public suspend fun TdlibGateway.searchMessagesCall(
    request: TdApi.SearchChatMessages,
): TdApi.FoundChatMessages? =
    suspendCancellableCoroutine { continuation ->
        val completed = AtomicBoolean(false)
        val client = this@searchMessagesCall.client
        if (client == null) {
            continuation.resumeWithException(TdException("TDLib is not running"))
            return@suspendCancellableCoroutine
        }
        // Because the handler is registered before send, a cancellation that arrives while TDLib
        // is working still reaches it.
        continuation.invokeOnCancellation(CancelHandler(completed, 14))
        client.send(
            request,
            SearchMessagesHandler(completed, continuation, request),
            SearchMessagesErrorHandler(completed, continuation),
        )
    }
