/*
 * Runs the body of a user-initiated backup job. When the handover flag is set, it reads the
 * current MediaSettings and enqueues a manual backup drain that is not marked eligible. It then
 * reports the job finished unless the service was cancelled.
 */
package app.backup

import app.backup3.BackupManager
import app.backup3.MediaSettings
import app.flow.Util
import app.sync.TelegramSessionManager
import core.CloseableUtils
import android.app.job.JobParameters
import android.content.Context
import net.lorvalor.media.data.UploadTrigger
import net.lorvalor.media.work.UserInitiatedBackupJobService
import kotlin.jvm.internal.Ref

class UserInitiatedBackupJob(
    val handOver: Ref.BooleanRef,
    val service: UserInitiatedBackupJobService,
    val parameters: JobParameters
) { 
    suspend fun run() {
        val isWorkRequired = handOver.element

        if (isWorkRequired) { val appContext: Context = service.applicationContext
        val appComponent: TelegramSessionManager = CloseableUtils.sessionManager(appContext)
        val workScheduler: BackupScheduler = appComponent.uploadScheduler
        val settingsStore: BackupManager = appComponent.accountStore
        val currentSettings: MediaSettings = Util.first(settingsStore.tracker) as MediaSettings
        workScheduler.enqueueBackupWork(UploadTrigger.MANUAL, currentSettings, false) }
        // Passing false to jobFinished asks for no reschedule; a cancelled service skips the call.
        if (!service.cancelled) { service.jobFinished(parameters, false) }
    }
}
