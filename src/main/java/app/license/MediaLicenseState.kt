/*
 * Holds the license check's status, message, reason, Telegram user id, expiry and verification
 * time, defaulting to waiting for Telegram; VALID and CACHED_GRACE count as licensed.
 */
package app.license

data class MediaLicenseState(
    val status: LicenseStatus = LicenseStatus.WAITING_FOR_TELEGRAM,
    val message: String = "Accedi a Telegram per verificare la licenza Lorvalor.",
    val reason: String = "",
    val telegramUserId: Long? = null,
    val expiresAt: String = "",
    val verifiedAtEpochMillis: Long = 0L,
) {
    val isLicensed: Boolean
        get() = status == LicenseStatus.VALID || status == LicenseStatus.CACHED_GRACE

    /** What the top bar asks: the same as [isLicensed]. */
    fun isVerified(): Boolean = isLicensed
}
