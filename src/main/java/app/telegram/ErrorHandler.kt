package app.telegram

import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import org.drinkless.tdlib.Client

/**
 * Client.send's exception handler: the first of result, error and cancel to take the shared flag
 * resumes the call, here with the exception.
 */
class ErrorHandler<T>(
    private val completed: AtomicBoolean,
    private val continuation: CancellableContinuation<T>,
) : Client.ExceptionHandler {
    override fun onException(e: Throwable) {
        if (completed.compareAndSet(false, true) && continuation.isActive) continuation.resumeWithException(e)
    }
}

typealias ChatHistoryErrorHandler<T> = ErrorHandler<T>
typealias CheckAuthenticationEmailCodeExceptionHandler<T> = ErrorHandler<T>
typealias CheckAuthenticationPasswordExceptionHandler<T> = ErrorHandler<T>
typealias CheckCodeErrorHandler<T> = ErrorHandler<T>
typealias CreatePrivateChatErrorHandler<T> = ErrorHandler<T>
typealias DownloadFileExceptionHandler<T> = ErrorHandler<T>
typealias DownloadFileErrorHandler<T> = ErrorHandler<T>
typealias DownloadFileErrorHandler2<T> = ErrorHandler<T>
typealias GetFileDownloadedPrefixSizeExceptionHandler<T> = ErrorHandler<T>
typealias GetMeErrorHandler<T> = ErrorHandler<T>
typealias GetMessageErrorHandler<T> = ErrorHandler<T>
typealias LogOutErrorHandler<T> = ErrorHandler<T>
typealias ReadFilePartExceptionHandler<T> = ErrorHandler<T>
typealias ResendCodeErrorHandler<T> = ErrorHandler<T>
typealias SearchMessagesErrorHandler<T> = ErrorHandler<T>
typealias SetEmailErrorHandler<T> = ErrorHandler<T>
typealias SetTdlibParametersErrorHandler<T> = ErrorHandler<T>
typealias TimedDownloadErrorHandler<T> = ErrorHandler<T>
internal typealias TimedDownloadFileHandler = DownloadFileHandler

/** Cancel hook of a TDLib call: takes the shared flag so a late result is dropped. */
class CancelHandler(private val completed: AtomicBoolean, private val kind: Int) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) = completed.set(true)
}
