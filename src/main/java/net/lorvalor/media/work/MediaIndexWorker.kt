package net.lorvalor.media.work

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import kotlinx.coroutines.flow.first
import net.lorvalor.media.data.UploadTrigger

/** The periodic MediaStore scan; with backup_after_scan it then queues a backup of what is eligible. */
class MediaIndexWorker(appContext: Context, params: WorkerParameters) : CoroutineWorker(appContext, params) {
    override suspend fun doWork(): Result {
        val graph = applicationContext.graph()
        graph.mediaSyncer.syncLibrary()
        if (inputData.getBoolean("backup_after_scan", false)) {
            val trigger = UploadTrigger.valueOf(inputData.getString("backup_trigger") ?: UploadTrigger.AUTOMATIC.name)
            graph.uploadScheduler.enqueueBackupWork(trigger, graph.accountStore.settings.first(), true)
        }
        return Result.success()
    }
}
