/*
 * Completes the SetTdlibParameters coroutine from TDLib's reply. Ok or null resumes normally, an
 * Error becomes ApiException with TDLib's message and code, and any other object fails with a
 * message naming the result and request classes.
 */
package app.telegram

import kotlinx.coroutines.CancellableContinuation
import org.drinkless.tdlib.Client
import org.drinkless.tdlib.TdApi
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class SetTdlibParametersResultHandler(
    private val resumed: AtomicBoolean,
    private val continuation: CancellableContinuation<TdApi.Ok?>,
    private val request: TdApi.SetTdlibParameters
) : Client.ResultHandler {

    override fun onResult(obj: TdApi.Object?) {
        // Only the first to flip the shared flag from false to true may resume; a late reply after
        // cancellation returns here.
        if (!resumed.compareAndSet(false, true)) return
        if (!continuation.isActive) return

        if (obj is TdApi.Error) {
            continuation.resumeWithException(ApiException(obj.message, obj.code))
            return
        }

        if (obj == null || obj is TdApi.Ok) {
            @Suppress("UNCHECKED_CAST")
            continuation.resume(obj as TdApi.Ok?)
            return
        }

        continuation.resumeWithException(
            ApiException(
                "Unexpected TDLib result ${obj.javaClass.simpleName} for ${request.javaClass.simpleName}"
            )
        )
    }
}
