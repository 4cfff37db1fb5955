package app.telegram

import kotlinx.coroutines.suspendCancellableCoroutine
import org.drinkless.tdlib.TdApi
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resumeWithException

class CreatePrivateChatCoroutine(
    private val manager: TdlibGateway,
    private val chat: TdApi.CreatePrivateChat
) {

    /**
     * Resumes with the created chat, null, or an ApiException.
     */
    suspend fun run(): TdApi.Chat? =
        suspendCancellableCoroutine { continuation ->
            val resumed = AtomicBoolean(false)
            val c = manager.client
            // If TDLib is not running, this fails at once and sends nothing.
            if (c == null) {
                continuation.resumeWithException(ApiException("TDLib is not running"))
                return@suspendCancellableCoroutine
            }

            // Cancellation sets the shared flag, so a reply arriving afterwards is ignored.
            continuation.invokeOnCancellation { resumed.set(true) }

            c.send(
                chat,
                CreatePrivateChatResultHandler(resumed, continuation, chat),
                CreatePrivateChatErrorHandler(resumed, continuation)
            )
        }
}
