/*
 * Holds an API id and hash, with apiId and apiHash returning clientId and clientHash.
 */
package app.telegram

data class TelegramApiCredentials(val clientId: Int, val clientHash: String) {
    val apiId: Int get() = clientId
    val apiHash: String get() = clientHash
}
