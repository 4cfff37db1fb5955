package app.telegram

import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

/** A failed TDLib request, with TDLib's error code when there is one. Unchecked, as Java callers need. */
open class ApiException(
    message: String,
    val errorCode: Int? = null,
    cause: Throwable? = null,
) : RuntimeException(message, cause)

typealias TdApiException = TdException

fun <T> CancellableContinuation<T>.failWith(message: String) = resumeWithException(ApiException(message))
