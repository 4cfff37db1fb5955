package workimpl

import android.content.Context
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.Operation
import androidx.work.WorkManager
import tasks.DispatchTask
import work.OneTimeRequest
import work.PeriodicRequest

/**
 * androidx.work.impl.WorkManagerImpl under an invented name: the members BackupScheduler calls, handed on to the
 * public WorkManager (looked up on each call, so a test's WorkManager is the one used).
 */
class WorkManagerCore private constructor(private val context: Context) {
    private val workManager get() = WorkManager.getInstance(context)

    /** WorkManager 2.10's tracer and serial executor, which the inlined cancel-by-tag passes on; 2.9 takes neither. */
    val configuration get() = this
    val tracer: Any? get() = null
    val taskExecutor get() = this
    val serialExecutor: Any? get() = null

    fun cancelUniqueWork(name: String): Operation = workManager.cancelUniqueWork(name)

    fun cancelAllWorkByTag(tag: String): Operation = workManager.cancelAllWorkByTag(tag)

    /** The schedule follows the settings, so an existing periodic work takes the new constraints. */
    fun enqueuePeriodic(name: String, request: PeriodicRequest): Operation =
        workManager.enqueueUniquePeriodicWork(name, ExistingPeriodicWorkPolicy.UPDATE, request)

    /** policy counts ExistingWorkPolicy from 1 (2 KEEP, 4 APPEND_OR_REPLACE). */
    fun enqueueUnique(name: String, policy: Int, request: OneTimeRequest): Operation =
        workManager.enqueueUniqueWork(name, ExistingWorkPolicy.values()[policy - 1], request)

    companion object {
        fun getInstance(context: Context) = WorkManagerCore(context.applicationContext)
    }
}

/** WorkManager's launchOperation: runs the task, which returns its operation. */
object Operations {
    fun launchOperation(tracer: Any?, name: String, executor: Any?, task: DispatchTask): Operation = task.run()
}
