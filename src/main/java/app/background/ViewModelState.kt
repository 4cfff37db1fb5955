package app.background

/** Data Saver's answer for the app (ConnectivityManager.getRestrictBackgroundStatus). */
enum class BackgroundRestriction { DISABLED, WHITELISTED, RESTRICTED }

/** What keeps the backup from running in the background: battery, data saver, notifications, vendor. */
data class ViewModelState(
    val ignoringBatteryOptimizations: Boolean = false,
    val backgroundRestricted: Boolean = false,
    val dataRestriction: BackgroundRestriction = BackgroundRestriction.DISABLED,
    val notificationsAllowed: Boolean = true,
    val isMotorola: Boolean = false,
    val motorolaBackgroundAllowed: Boolean = true,
) {
    fun isFullyUnrestricted(): Boolean =
        ignoringBatteryOptimizations && !backgroundRestricted &&
            dataRestriction != BackgroundRestriction.RESTRICTED && motorolaBackgroundAllowed
}
