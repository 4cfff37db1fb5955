/*
 * Authorization state awaiting an emailed code of a given length. The email property simply
 * returns emailAddressPattern.
 */
package app.telegram

internal data class WaitingForEmailCode(
    val emailAddressPattern: String,
    val codeLength: Int,
) : AuthState {
    val email: String get() = emailAddressPattern
}
