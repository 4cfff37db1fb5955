package app.backup

import android.content.Context
import app.backup3.MediaSettings
import net.lorvalor.media.data.UploadTrigger

/**
 * Stand-in for src/main/java/app/backup/BackupScheduler.kt until the background-work issue brings
 * it, BackupWorker and MediaIndexWorker into the build on real WorkManager (delete this file then,
 * keeping cancelBackupWork as an alias of suspended()). Same members as the real class; it schedules
 * nothing, so no backup runs in the background meanwhile.
 */
class BackupScheduler(context: Context) {
    suspend fun suspended() {}

    suspend fun cancelBackupWork() = suspended()

    operator fun invoke(settings: MediaSettings) {}

    fun enqueueWifiResume(trigger: UploadTrigger, settings: MediaSettings, enqueueEligible: Boolean) {}

    fun enqueueNetworkResume(trigger: UploadTrigger, settings: MediaSettings, enqueueEligible: Boolean) {}

    fun enqueueBackupWork(trigger: UploadTrigger, settings: MediaSettings, enqueueEligible: Boolean, delayMillis: Long = 0L) {}
}
