/*
 * Resumes the coroutine waiting on a FinishFileGeneration request. A TDLib error becomes an
 * ApiException carrying its message and code, and null or Ok resumes with that value. Any other
 * reply fails with a message naming its class.
 */
package app.telegram

import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import org.drinkless.tdlib.Client
import org.drinkless.tdlib.TdApi

internal class FinishGenerationHandler(
    private val answered: AtomicBoolean,
    private val continuation: CancellableContinuation<TdApi.Object?>,
    private val generation: TdApi.FinishFileGeneration,
) : Client.ResultHandler {
    override fun onResult(result: TdApi.Object?) {
        // compareAndSet lets only the first answer win; after cancellation or an earlier answer on
        // the same flag, the handler returns at once.
        if (!answered.compareAndSet(false, true)) return
        if (!continuation.isActive) return
        when (result) {
            is TdApi.Error -> continuation.resumeWithException(ApiException(result.message, result.code))
            null, is TdApi.Ok -> continuation.resume(result)
            else -> continuation.resumeWithException(ApiException("Unexpected TDLib result ${result.javaClass.simpleName} for ${generation.javaClass.simpleName}"))
        }
    }
}
