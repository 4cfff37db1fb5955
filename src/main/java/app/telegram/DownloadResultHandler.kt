/*
 * Passes TDLib's answer to a DownloadFile request to a suspended coroutine once. Errors resume it
 * with ApiException, File or null results resume it normally, and any other type fails it.
 */
package app.telegram

import java.util.concurrent.atomic.AtomicBoolean

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import org.drinkless.tdlib.Client
import org.drinkless.tdlib.TdApi

internal class DownloadResultHandler(
    private val completed: AtomicBoolean,
    private val continuation: CancellableContinuation<Any?>,
    private val request: TdApi.DownloadFile
) : Client.ResultHandler {
    override fun onResult(obj: TdApi.Object?) {
        // The shared flag lets only the first callback act, and an inactive continuation is
        // skipped, so it is never resumed twice.
        if (!completed.compareAndSet(false, true) || !continuation.isActive) {
            return
        }

        when (obj) {
            is TdApi.Error ->
                continuation.resumeWithException(ApiException(obj.message, obj.code))

            null,
            is TdApi.File ->
                continuation.resume(obj)

            else ->
                continuation.resumeWithException(
                    ApiException(
                        "Unexpected TDLib result ${obj?.javaClass?.simpleName} for ${request.javaClass.simpleName}"
                    )
                )
        }
    }
}
