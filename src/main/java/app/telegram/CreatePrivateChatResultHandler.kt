/*
 * Receives TDLib's reply to CreatePrivateChat and resumes the waiting coroutine at most once. A
 * TDLib Error becomes ApiException with its message and code, a Chat or null resumes normally, and
 * any other object fails with a message naming both the result and request classes.
 */
package app.telegram

import kotlinx.coroutines.CancellableContinuation
import org.drinkless.tdlib.Client
import org.drinkless.tdlib.TdApi
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class CreatePrivateChatResultHandler(
    private val resumed: AtomicBoolean,
    private val continuation: CancellableContinuation<TdApi.Chat?>,
    private val request: TdApi.CreatePrivateChat
) : Client.ResultHandler {

    override fun onResult(obj: TdApi.Object?) {
        // compareAndSet lets only the first claimant resume; a flag already set by cancellation or
        // an earlier reply makes this call a no-op.
        if (!resumed.compareAndSet(false, true)) return
        if (!continuation.isActive) return

        if (obj is TdApi.Error) {
            continuation.resumeWithException(ApiException(obj.message, obj.code))
            return
        }

        if (obj == null || obj is TdApi.Chat) {
            @Suppress("UNCHECKED_CAST")
            continuation.resume(obj as TdApi.Chat?)
            return
        }

        continuation.resumeWithException(
            ApiException(
                "Unexpected TDLib result ${obj.javaClass.simpleName} for ${request.javaClass.simpleName}"
            )
        )
    }
}
