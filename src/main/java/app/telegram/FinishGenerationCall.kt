/*
 * Sends a FinishFileGeneration request through the gateway's TDLib client and suspends until
 * FinishGenerationHandler or ErrorHandler answers. It fails at once when no client is running.
 */
package app.telegram

import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import org.drinkless.tdlib.TdApi

internal class FinishGenerationCall(private val client: TdlibGateway, private val generation: TdApi.FinishFileGeneration) {
    suspend operator fun invoke(): TdApi.Object? = suspendCancellableCoroutine { continuation ->
        val answered = AtomicBoolean(false)
        val tdClient = client.tdClient
        if (tdClient == null) {
            continuation.resumeWithException(ApiException("TDLib is not running"))
            return@suspendCancellableCoroutine
        }
        // Cancellation sets the shared flag, so FinishGenerationHandler ignores any reply that
        // arrives afterwards.
        continuation.invokeOnCancellation { answered.set(true) }
        tdClient.send(
            generation,
            FinishGenerationHandler(answered, continuation, generation),
            ErrorHandler(answered, continuation),
        )
    }
}
