/*
 * Pending result of a failed send, with its error code and message.
 */
package app.telegram

data class Failed(val code: Int, val message: String) : PendingResult
