/*
 * Sends one authentication code check to the running TDLib client and suspends until one of the
 * two handlers resumes the caller; both handlers share one completion flag.
 */
package app.telegram

import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.suspendCancellableCoroutine
import org.drinkless.tdlib.TdApi

class CheckCodeCoroutine(
    private val client: TdlibGateway,
    private val request: TdApi.CheckAuthenticationCode
) {
    suspend fun run(): TdApi.Object? = suspendCancellableCoroutine { continuation ->
        val completed = AtomicBoolean(false)
        val current = client.tdClient
        // With no client the call fails at once and nothing is sent.
        if (current == null) {
            continuation.failWith("TDLib is not running")
            return@suspendCancellableCoroutine
        }
        continuation.invokeOnCancellation { completed.set(true) }
        current.send(
            request,
            CheckCodeHandler(completed, continuation, request),
            CheckCodeErrorHandler(completed, continuation)
        )
    }
}
