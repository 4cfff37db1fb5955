package app.telegram

/**
 * Application API id and hash pair.
 */
data class TelegramApiCredentials(val apiId: Int, val apiHash: String)
