/*
 * Delivers TDLib's answer to a suspended SearchChatMessages call. FoundChatMessages or null resume
 * it, an Error is rethrown as a TdException carrying TDLib's code, and any other type fails with a
 * message naming the result and request classes.
 */
package app.telegram

import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import org.drinkless.tdlib.Client
import org.drinkless.tdlib.TdApi

internal class SearchMessagesHandler(
    private val completed: AtomicBoolean,
    private val continuation: CancellableContinuation<TdApi.FoundChatMessages?>,
    private val request: TdApi.SearchChatMessages,
) : Client.ResultHandler {
    public override fun onResult(result: TdApi.Object?) {
        // A lost compareAndSet or an inactive continuation means the call has already ended, so
        // the result is dropped.
        if (!completed.compareAndSet(false, true) || !continuation.isActive) {
            return
        }
        when (result) {
            is TdApi.Error -> continuation.resumeWithException(TdException(result.message, result.code))
            null, is TdApi.FoundChatMessages -> continuation.resume(result)
            else -> continuation.resumeWithException(
                TdException("Unexpected TDLib result ${result.javaClass.simpleName} for ${request.javaClass.simpleName}"),
            )
        }
    }
}
