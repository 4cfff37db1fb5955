package app.media

import android.app.ActivityManager
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Build
import android.os.PowerManager
import androidx.core.content.ContextCompat
import app.background.BackgroundRestriction
import app.background.ViewModelState

/** The background-restriction state under the name MainActivity uses for its data-saver level. */
typealias RestrictionLevel = BackgroundRestriction

fun getBackgroundRestrictionState(context: ContextWrapper): ViewModelState {
    val applicationContext = context.applicationContext
    val sdkInt = Build.VERSION.SDK_INT
    val powerManager = applicationContext.getSystemService(PowerManager::class.java)
    val isIgnoringBatteryOptimizations = powerManager != null &&
        powerManager.isIgnoringBatteryOptimizations(applicationContext.packageName)
    // isBackgroundRestricted is read only on API 28 and above and is false otherwise.
    val activityManager = if (sdkInt >= Build.VERSION_CODES.P) applicationContext.getSystemService(ActivityManager::class.java) else null
    val isBackgroundRestricted = activityManager != null && activityManager.isBackgroundRestricted
    val connectivityManager = applicationContext.getSystemService(ConnectivityManager::class.java)
    val restrictBackgroundStatus: Int? = connectivityManager?.restrictBackgroundStatus
    // Any other status, including null when there is no manager, maps to DISABLED.
    val restriction = when (restrictBackgroundStatus) {
        ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED -> BackgroundRestriction.RESTRICTED
        ConnectivityManager.RESTRICT_BACKGROUND_STATUS_WHITELISTED -> BackgroundRestriction.WHITELISTED
        else -> BackgroundRestriction.DISABLED
    }
    // Below API 33 this is true without a check; otherwise the permission must be granted.
    val notificationsAllowed = sdkInt < Build.VERSION_CODES.TIRAMISU ||
        ContextCompat.checkSelfPermission(applicationContext, "android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_GRANTED
    val isMotorola = Build.MANUFACTURER.equals("motorola", ignoreCase = true) ||
        Build.BRAND.equals("motorola", ignoreCase = true)
    // Non-Motorola devices always count as confirmed, while Motorola devices need the stored flag,
    // which defaults to false.
    val motorolaManualBackgroundConfirmed = !isMotorola ||
        applicationContext.getSharedPreferences("lorvalor_media_background", Context.MODE_PRIVATE)
            .getBoolean("motorola_background_confirmed_v1", false)
    return ViewModelState(
        isIgnoringBatteryOptimizations,
        isBackgroundRestricted,
        restriction,
        notificationsAllowed,
        isMotorola,
        motorolaManualBackgroundConfirmed)
}
