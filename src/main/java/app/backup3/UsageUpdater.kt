package app.backup3

import androidx.datastore.preferences.core.MutablePreferences

// Adds bytesDelta to the usage of monthKey; usage stored for another month starts again from zero.
class UsageUpdater(
    private val monthKey: String,
    private val bytesDelta: Long,
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        val storedMonth = prefs[MediaSettingsKeys.MOBILE_DATA_USAGE_MONTH]
        // A stored month other than monthKey restarts usage from zero.
        val currentUsed = if (storedMonth == monthKey) {
            prefs[MediaSettingsKeys.MOBILE_DATA_USED_BYTES] ?: 0L
        } else {
            0L
        }
        prefs[MediaSettingsKeys.MOBILE_DATA_USAGE_MONTH] = monthKey
        // A negative delta, or a sum that overflows, leaves usage at currentUsed.
        prefs[MediaSettingsKeys.MOBILE_DATA_USED_BYTES] = (currentUsed + bytesDelta).coerceAtLeast(currentUsed)
    }
}
