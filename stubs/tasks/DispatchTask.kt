package tasks

import androidx.work.Operation
import workimpl.WorkManagerCore

/** An R8-merged WorkManager lambda; kind 22 is cancelAllWorkByTag with the backup tag folded in. */
class DispatchTask(private val kind: Int, private val workManager: WorkManagerCore) {
    fun run(): Operation = workManager.cancelAllWorkByTag("lorvalor-media-backup")
}
