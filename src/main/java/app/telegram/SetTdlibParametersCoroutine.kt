/*
 * Sends one SetTdlibParameters request and suspends until TDLib answers with Ok or null, or the
 * call fails with ApiException. TdLibInitCoroutine bounds it with a timeout; cancellation sets the
 * flag shared with both handlers.
 */
package app.telegram

import kotlinx.coroutines.suspendCancellableCoroutine
import org.drinkless.tdlib.TdApi
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resumeWithException

class SetTdlibParametersCoroutine(
    private val manager: TdlibGateway,
    private val parameters: TdApi.SetTdlibParameters
) {

    suspend fun run(): TdApi.Ok? =
        suspendCancellableCoroutine { continuation ->
            val resumed = AtomicBoolean(false)
            val client = manager.client
            // No client means TDLib is not running, so the request is never sent.
            if (client == null) {
                continuation.resumeWithException(ApiException("TDLib is not running"))
                return@suspendCancellableCoroutine
            }

            continuation.invokeOnCancellation { resumed.set(true) }

            client.send(
                parameters,
                SetTdlibParametersResultHandler(resumed, continuation, parameters),
                SetTdlibParametersErrorHandler(resumed, continuation)
            )
        }
}
