/*
 * Authorization state that carries only a link string and is compared by value.
 */
package app.telegram

internal data class WaitingForOtherDeviceConfirmation(
    val link: String,
) : AuthState
