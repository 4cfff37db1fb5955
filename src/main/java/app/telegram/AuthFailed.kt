/*
 * Auth state for a failure, with an optional code and a recoverable flag.
 */
package app.telegram

data class AuthFailed(val message: String, val code: Int?, val recoverable: Boolean) : AuthState
