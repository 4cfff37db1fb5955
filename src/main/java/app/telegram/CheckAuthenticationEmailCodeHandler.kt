/*
 * Resumes an email-code check coroutine from TDLib's result callback. An Error becomes TdException
 * with TDLib's message and code, Ok or null resumes normally, and any other type fails.
 */
package app.telegram

import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import org.drinkless.tdlib.Client
import org.drinkless.tdlib.TdApi

class CheckAuthenticationEmailCodeHandler(
    private val responded: AtomicBoolean,
    private val continuation: CancellableContinuation<TdApi.Object?>,
    private val request: TdApi.CheckAuthenticationEmailCode
) : Client.ResultHandler {
    override fun onResult(obj: TdApi.Object?) {
        // Only the first claim of the flag goes on, so cancellation or an earlier callback blocks
        // a second resume; isActive also skips a finished continuation.
        if (responded.compareAndSet(false, true) && continuation.isActive) {
            when (obj) {
                is TdApi.Error -> continuation.resumeWithException(
                    TdException(obj.message, obj.code)
                )

                null, is TdApi.Ok -> continuation.resume(obj)
                else -> continuation.resumeWithException(
                    TdException(
                        "Unexpected TDLib result " + obj.javaClass.simpleName + " for " + request.javaClass.simpleName
                    )
                )
            }
        }
    }
}
