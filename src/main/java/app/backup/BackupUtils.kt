package app.backup

import app.backup3.MediaSettings
import network.NetworkRequestHolder
import work.WorkConstraints

/** The scheduler's helper that R8 merged into app.ui.util.BackupUtils (there as buildConstraints, on other settings). */
object BackupUtils {
    /** Any connected network; charging as the settings ask. */
    fun createWorkConfig(settings: MediaSettings) =
        WorkConstraints(NetworkRequestHolder(null), 2, settings.chargingOnly, false, false, false, -1L, -1L, emptySet())
}
