package app.license

import java.security.MessageDigest

/**
 * Each byte is masked to 0..255 and padded, so 0x0a becomes "0a", never "a".
 */
fun bytesToHex(bytes: ByteArray): String {
    return bytes.joinToString(separator = "") { byte ->
        byte.toInt().and(0xff).toString(16).padStart(2, '0')
    }
}

fun isWithinGracePeriod(current: MediaLicenseState, telegramUserId: Long): Boolean {
    val now = System.currentTimeMillis()
    // Needs an earlier verification for the same user. A clock set before verifiedAtEpochMillis
    // fails. 604800000 ms = 7 × 24 × 3600 × 1000.
    return current.isLicensed &&
        current.telegramUserId == telegramUserId &&
        current.verifiedAtEpochMillis > 0L &&
        now >= current.verifiedAtEpochMillis &&
        // grace period of 7 days
        now - current.verifiedAtEpochMillis <= 604800000L
}

/**
 * Hashes the UTF-8 bytes, giving 64 lowercase hex characters.
 */
fun sha256Hex(value: String): String {
    val digest = MessageDigest.getInstance("SHA-256").digest(value.toByteArray(Charsets.UTF_8))
    return bytesToHex(digest)
}
