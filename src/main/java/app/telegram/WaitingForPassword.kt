/*
 * Authorization state holding a password hint, whether a recovery email exists, and that email's
 * pattern.
 */
package app.telegram

internal data class WaitingForPassword(
    val hint: String,
    val hasRecoveryEmail: Boolean,
    val recoveryEmailPattern: String,
) : AuthState
