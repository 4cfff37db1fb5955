package app.backup.ui

import app.background.BackgroundRestriction
import app.background.ViewModelState
import app.backup3.MediaSettings

// The names BackupCards reads on the background snapshot (BackgroundStatus) and the settings (BackupSettings).
val ViewModelState.isReady: Boolean get() = isFullyUnrestricted()
val ViewModelState.batteryOptimizationIgnored: Boolean get() = ignoringBatteryOptimizations
val ViewModelState.motorolaAllowed: Boolean get() = motorolaBackgroundAllowed
val ViewModelState.dataSaver: BackgroundRestriction get() = dataRestriction
val ViewModelState.notificationsEnabled: Boolean get() = notificationsAllowed
val MediaSettings.name: String get() = deviceName
val MediaSettings.limitBytes: Long get() = cacheMaxBytes
