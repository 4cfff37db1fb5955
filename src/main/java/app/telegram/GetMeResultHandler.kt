/*
 * Resumes the GetMe coroutine from TDLib's reply. An Error becomes ApiException carrying its
 * message and code, a User or null resumes normally, and any other type fails with both class
 * names in the message.
 */
package app.telegram

import kotlinx.coroutines.CancellableContinuation
import org.drinkless.tdlib.Client
import org.drinkless.tdlib.TdApi
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class GetMeResultHandler(
    private val resumed: AtomicBoolean,
    private val continuation: CancellableContinuation<TdApi.User?>,
    private val request: TdApi.GetMe
) : Client.ResultHandler {

    override fun onResult(obj: TdApi.Object?) {
        // Only the first to flip the shared flag from false to true may resume; a reply after
        // cancellation stops here.
        if (!resumed.compareAndSet(false, true)) return
        // A continuation that is already completed or cancelled is not resumed.
        if (!continuation.isActive) return

        if (obj is TdApi.Error) {
            continuation.resumeWithException(ApiException(obj.message, obj.code))
            return
        }

        if (obj == null || obj is TdApi.User) {
            @Suppress("UNCHECKED_CAST")
            continuation.resume(obj as TdApi.User?)
            return
        }

        continuation.resumeWithException(
            ApiException(
                "Unexpected TDLib result ${obj.javaClass.simpleName} for ${request.javaClass.simpleName}"
            )
        )
    }
}
