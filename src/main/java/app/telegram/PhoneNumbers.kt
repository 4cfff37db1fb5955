/*
 * Provides two helpers: a transfer timeout derived from a byte count, and normalization of typed
 * phone numbers. Normalized numbers are a plus sign followed by 6 to 15 digits. Empty or invalid
 * input raises IllegalArgumentException with Italian messages.
 */
package app.telegram

internal object PhoneNumbers {
    val prefixes = listOf("Lorvalor-Media:", "Lorvalor-Gallery:")

    fun transferTimeoutMillis(bytes: Long): Long {
        val size = bytes.coerceAtLeast(0L)
        // One second for each started 128 KiB, at most one day.
        val observedThroughputMillis = if (size == 0L) 0L else (size / 131_072L +
            if (size % 131_072L == 0L) 0L else 1L)
                .coerceAtMost(86_400L) * 1_000L
        // Example: 1,000,000 bytes is 7 full 128 KiB chunks plus a partial one, so 8 seconds.
        // Adding 15 minutes gives 908,000 ms, which the floor raises to 2,700,000 (45 minutes).
        return (observedThroughputMillis + 900_000L)
            .coerceIn(2_700_000L, 86_400_000L)
    }

    @JvmStatic
    fun normalizePhone(raw: String): String {
        val trimmed = raw.trim()
        if (trimmed.length <= 0) {
            throw IllegalArgumentException("Inserisci il numero Telegram")
        }
        val digits = buildString {
            trimmed.forEach { character ->
                val digit = Character.digit(character, 10)
                when {
                    digit >= 0 -> append(digit)
                    // A plus is kept only when nothing has been appended yet; any later plus falls
                    // through to the invalid-character error.
                    character == '+' && isEmpty() -> append(character)
                    character.isWhitespace() || character == '\u00a0' || character == '-' || character == '(' || character == ')' || character == '.' -> Unit
                    else -> throw IllegalArgumentException("Il numero contiene caratteri non validi. Usa solo prefisso internazionale e cifre.")
                }
            }
        }
        val normalized = when {
            digits.startsWith("+") -> digits
            // A leading 00 becomes +, and a number with neither form is taken to start with its
            // country code, so "333 123 4567" becomes +3331234567.
            digits.startsWith("00") -> "+".plus(digits.drop(2))
            else -> "+".plus(digits)
        }
        val international = normalized.drop(1)
        val isValid = international.length in 6..15 && international.all(Char::isDigit)
        if (!isValid) {
            throw IllegalArgumentException("Inserisci un numero valido con prefisso internazionale, ad esempio +39 333 123 4567")
        }
        return normalized
    }
}
