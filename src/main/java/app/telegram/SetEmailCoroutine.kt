/*
 * Sends an authentication email address to the running TDLib client and suspends until the paired
 * result or error handler resumes the caller.
 */
package app.telegram

import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.suspendCancellableCoroutine
import org.drinkless.tdlib.TdApi

class SetEmailCoroutine(
    private val client: TdlibGateway,
    private val request: TdApi.SetAuthenticationEmailAddress
) {
    suspend fun run(): Any? = suspendCancellableCoroutine { continuation ->
        val completed = AtomicBoolean(false)
        val current = client.tdClient
        // With no client the call fails immediately and nothing is sent.
        if (current == null) {
            continuation.failWith("TDLib is not running")
            return@suspendCancellableCoroutine
        }
        // Marks the call as done on cancellation so that the handlers skip it.
        continuation.invokeOnCancellation { completed.set(true) }
        current.send(
            request,
            SetEmailResultHandler(completed, continuation, request),
            SetEmailErrorHandler(completed, continuation)
        )
    }
}
