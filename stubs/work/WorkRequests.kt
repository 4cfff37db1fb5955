package work

import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkRequest
import java.util.concurrent.TimeUnit
import network.NetworkRequestHolder

/** androidx.work's requests and their builders under invented names; the builders keep what WorkManager keeps internal. */
typealias OneTimeRequest = OneTimeWorkRequest
typealias PeriodicRequest = PeriodicWorkRequest

/** The parts of a WorkSpec the scheduler fills in. */
class RequestSpec {
    var constraints = WorkConstraints(NetworkRequestHolder(null), 1, false, false, false, false, -1L, -1L, emptySet())
    var input = WorkData(emptyMap())
    var initialDelay = 0L
}

open class RequestBuilder(private val builder: WorkRequest.Builder<*, *>) {
    val workSpec = RequestSpec()
    val tags = LinkedHashSet<String>()

    fun self(): RequestBuilder = this

    fun build(): WorkRequest {
        builder.setConstraints(workSpec.constraints.constraints).setInputData(workSpec.input.data)
        builder.setInitialDelay(workSpec.initialDelay, TimeUnit.MILLISECONDS)
        tags.forEach { builder.addTag(it) }
        return builder.build()
    }
}

class OneTimeRequestBuilder(worker: Class<out ListenableWorker>) : RequestBuilder(OneTimeWorkRequest.Builder(worker))

class PeriodicRequestBuilder(worker: Class<out ListenableWorker>, interval: Long, unit: TimeUnit) :
    RequestBuilder(PeriodicWorkRequest.Builder(worker, interval, unit))

/**
 * Constraints as WorkManager 2.10 builds them. networkType counts NetworkType from 1 (1 NOT_REQUIRED, 2 CONNECTED,
 * 3 UNMETERED). WorkManager 2.9 takes no NetworkRequest, so a Wi-Fi request becomes UNMETERED, as the code asks below
 * API 28. Content-URI triggers and their delays are never set by the callers.
 */
class WorkConstraints(
    network: NetworkRequestHolder, networkType: Int, requiresCharging: Boolean, requiresDeviceIdle: Boolean,
    requiresBatteryNotLow: Boolean, requiresStorageNotLow: Boolean, triggerDelay: Long, triggerMaxDelay: Long, triggers: Set<Any>,
) {
    val constraints: Constraints = Constraints.Builder()
        .setRequiredNetworkType(if (network.request != null) NetworkType.UNMETERED else NetworkType.values()[networkType - 1])
        .setRequiresCharging(requiresCharging).setRequiresDeviceIdle(requiresDeviceIdle)
        .setRequiresBatteryNotLow(requiresBatteryNotLow).setRequiresStorageNotLow(requiresStorageNotLow).build()
}

class WorkData(values: Map<String, Any?>) {
    val data: Data = Data.Builder().putAll(values).build()
}
