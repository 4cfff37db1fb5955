/*
 * Sends a log out request to the running TDLib client and suspends until its result or error
 * handler resumes the caller; the two handlers share one completion flag.
 */
package app.telegram

import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.suspendCancellableCoroutine
import org.drinkless.tdlib.TdApi

class LogOutCoroutine(
    private val client: TdlibGateway,
    private val request: TdApi.LogOut
) {
    suspend fun run(): Any? = suspendCancellableCoroutine { continuation ->
        val completed = AtomicBoolean(false)
        val current = client.tdClient
        if (current == null) {
            continuation.failWith("TDLib is not running")
            return@suspendCancellableCoroutine
        }
        // Cancelling sets the flag so that a late reply is ignored.
        continuation.invokeOnCancellation { completed.set(true) }
        current.send(
            request,
            LogOutResultHandler(completed, continuation, request),
            LogOutErrorHandler(completed, continuation)
        )
    }
}
