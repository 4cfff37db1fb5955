/*
 * Builds the client id and hash from built-in values or from a pair of override texts, then checks
 * them. Overrides count only as a pair. Whichever source is used, the id must be positive and the
 * hash exactly 32 hex digits.
 */
package app.telegram

public object ApiCredentialsProvider {
    public fun loadApiCredentials(): TelegramApiCredentials {
        // Overrides for the built-in credentials; both empty means no override.
        val clientIdText = "".trim()
        val clientHashText = "".trim()
        val base = if (clientIdText.isBlank() && clientHashText.isBlank()) {
            TelegramApiCredentials(
                clientId = 12345678,
                clientHash = buildString(32) {
                    // Each stored int is XORed with 0x5A and appended as one character.
                    ENCODED_API_ID.forEach { append((it xor 0x5A).toChar()) }
                },
            )
        } else if (clientIdText.isBlank() || clientHashText.isBlank()) {
            throw TdException("Telegram API ID and API hash must be overridden together")
        } else {
            // Text such as "12a", or a number beyond Int range, parses to null and gets the same
            // message as a non-positive id.
            val parsedId = clientIdText.toIntOrNull()
                ?: throw TdException("Telegram API ID must be a positive integer")
            TelegramApiCredentials(
                clientId = parsedId,
                clientHash = clientHashText,
            )
        }
        if (base.clientId <= 0) {
            throw TdException("Telegram API ID must be a positive integer")
        }
        if (!MD5_PATTERN.matches(base.clientHash)) {
            throw TdException("Telegram API hash must contain 32 hexadecimal characters")
        }
        // Lowercasing after the check makes upper-case and mixed-case hashes produce equal
        // credentials.
        return TelegramApiCredentials(base.clientId, base.clientHash.lowercase())
    }

    private val MD5_PATTERN: Regex = Regex("[0-9a-fA-F]{32}")
    private val ENCODED_API_ID: IntArray = intArrayOf(
        106, 106, 106, 106, 106, 106, 106, 106,
        106, 106, 106, 106, 106, 106, 106, 106,
        106, 106, 106, 106, 106, 106, 106, 106,
        106, 106, 106, 106, 106, 106, 106, 106,
    )
}
