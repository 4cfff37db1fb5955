package net.lorvalor.media.work

import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.content.ComponentName
import android.content.Context
import android.os.Build
import app.backup.UserBackupJobCoroutine
import app.backup.UserInitiatedBackupJob
import app.gallery.buildTransferNotification
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/** The user-initiated data-transfer job (API 34) that runs a manual backup in process until the queue is empty. */
class UserInitiatedBackupJobService : JobService() {
    var scope: CoroutineScope? = null

    @Volatile
    var cancelled = false

    override fun onStartJob(params: JobParameters): Boolean {
        cancelled = false
        val jobScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        // A user-initiated job must show its notification; if it can't, the backup goes to WorkManager's manual drain.
        val handOver = Ref.BooleanRef()
        try {
            setNotification(params, 7302, buildTransferNotification(this, "Backup Lorvalor Media", "Caricamento nei Messaggi salvati di Telegram"), JOB_END_NOTIFICATION_POLICY_REMOVE)
        } catch (e: RuntimeException) {
            handOver.element = true
        }
        if (handOver.element) {
            jobScope.launch { UserInitiatedBackupJob(handOver, this@UserInitiatedBackupJobService, params).run() }
        } else {
            scope = jobScope
            jobScope.launch { UserBackupJobCoroutine(this@UserInitiatedBackupJobService, jobScope, params).run() }
        }
        return true
    }

    /** The system stopped the job: the run is cancelled and the job asked back. */
    override fun onStopJob(params: JobParameters): Boolean {
        cancelled = true
        scope?.cancel()
        return true
    }

    companion object {
        /** Schedules the job where the API allows (34+); false means the caller enqueues the manual drain instead. */
        fun schedule(context: Context): Boolean {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) return false
            val job = JobInfo.Builder(5522503, ComponentName(context, UserInitiatedBackupJobService::class.java))
                .setUserInitiated(true).setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY).build()
            return context.getSystemService(JobScheduler::class.java)!!.schedule(job) == JobScheduler.RESULT_SUCCESS
        }
    }
}
