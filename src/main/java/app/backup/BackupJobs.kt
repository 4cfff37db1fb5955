package app.backup

import android.app.job.JobParameters
import android.content.Context
import net.lorvalor.media.work.UserInitiatedBackupJobService
import net.lorvalor.media.work.graph

/** The app container, as the backup job reaches it. */
fun container(context: Context) = context.graph()

/** Reports the job finished unless the system already stopped it. */
suspend fun finishJob(reschedule: Boolean, service: UserInitiatedBackupJobService, params: JobParameters) {
    if (!service.cancelled) service.jobFinished(params, reschedule)
}
