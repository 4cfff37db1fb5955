package app.viewmodel

import app.background.BackgroundRestriction

/**
 * Background-execution status of the device, as getBackgroundRestrictionState reads it; the screens
 * receive it through the view model. Also named app.background.ViewModelState and v4.ViewModelState.
 */
data class ViewModelState(
    val ignoringBatteryOptimizations: Boolean,
    val backgroundRestricted: Boolean,
    val restriction: BackgroundRestriction,
    val notificationsAllowed: Boolean,
    val isMotorola: Boolean,
    val motorolaManualBackgroundConfirmed: Boolean,
) {
    /** Nothing in Android holds background backup back: battery, background limit, vendor confirmation. */
    fun isFullyUnrestricted(): Boolean =
        ignoringBatteryOptimizations && !backgroundRestricted && (!isMotorola || motorolaManualBackgroundConfirmed)
}
