/*
 * Auth state for an awaited login code; codeLength defaults to zero.
 */
package app.telegram

data class WaitingForCode(val phoneNumber: String, val retryAfterSeconds: Int, val codeLength: Int = 0) : AuthState {
    val phone: String get() = phoneNumber
}
