package app.telegram

/** Failure of a TDLib request or of the client setup, with TDLib's error code when there is one. */
public class TdException(
    message: String,
    public val code: Int? = null,
    cause: Throwable? = null,
) : ApiException(message, code, cause)
