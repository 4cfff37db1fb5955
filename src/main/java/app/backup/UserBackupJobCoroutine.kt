/*
 * Runs a user-started backup job: it counts pending uploads and, if background running is allowed
 * for a 60000 ms window, deletes unneeded backups, starts manual uploads and drains the backup
 * queue in batches of 30. The finally block always finishes the job, then cancels the scope and
 * clears the service's scope if it still points to this one. A reschedule is requested on
 * cancellation, on any other throwable, or when the last batch reports a failure.
 */
package app.backup

import android.app.job.JobParameters
import app.backup2.QueueRunSummary
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext
import net.lorvalor.media.data.UploadTrigger
import net.lorvalor.media.work.UserInitiatedBackupJobService

class UserBackupJobCoroutine(
  private val service: UserInitiatedBackupJobService,
  private val job: CoroutineScope,
  private val params: JobParameters,
) {
  suspend fun run() {
    var wantReschedule = false
    try {
      val container = container(service.applicationContext)

      container.countPendingUploads()
      if (container.canRunInBackground(60000L)) {

        container.backupServer.deleteUnneededBackups()
        container.backupServer.startUploads(UploadTrigger.MANUAL)

        // Keep running queued backups until a run reports nothing more to do
        var summary: QueueRunSummary
        do {
          summary = container.backupServer.doQueuedBackups(30)
        } while (summary.hasMore)

        // Only the last batch's failure counts, because earlier batches with failures still had
        // hasMore set.
        wantReschedule = summary.failure != null
      }
    } catch (e: CancellationException) {
      wantReschedule = true
    } catch (e: Throwable) {
      wantReschedule = true
    } finally {
      // NonCancellable lets finishJob run even when this coroutine is already cancelled.
      withContext(NonCancellable) {
        finishJob(wantReschedule, service, params)
      }
      job.cancel()
      // Checking identity keeps a newer scope that the service may already hold from being
      // cleared.
      if (service.scope === job) {
        service.scope = null
      }
    }
  }
}
