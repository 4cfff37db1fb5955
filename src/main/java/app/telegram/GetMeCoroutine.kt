/*
 * Runs TDLib's GetMe as a suspending call that yields the current user or null, or throws
 * ApiException. Both handlers share one flag with the cancellation hook.
 */
package app.telegram

import kotlinx.coroutines.suspendCancellableCoroutine
import org.drinkless.tdlib.TdApi
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resumeWithException

class GetMeCoroutine(
    private val manager: TdlibGateway,
    private val request: TdApi.GetMe
) {

    suspend fun run(): TdApi.User? =
        suspendCancellableCoroutine { continuation ->
            val resumed = AtomicBoolean(false)
            val client = manager.client
            // Without a running client the call fails immediately and nothing is sent.
            if (client == null) {
                continuation.resumeWithException(ApiException("TDLib is not running"))
                return@suspendCancellableCoroutine
            }

            continuation.invokeOnCancellation { resumed.set(true) }

            client.send(
                request,
                GetMeResultHandler(resumed, continuation, request),
                GetMeErrorHandler(resumed, continuation)
            )
        }
}
