/*
 * Schedules and cancels the media backup work through WorkManagerCore, keyed by unique work names
 * and tags. Calling the instance with MediaSettings either cancels the automatic works or sets up
 * a six-hour periodic indexing job plus one of two resume paths: a Wi-Fi resume with a 15-minute
 * periodic reconnect watch, or a network resume using the settings' own constraints.
 * enqueueWifiResume, enqueueNetworkResume and enqueueBackupWork each build a one-time BackupWorker
 * request whose input map carries the trigger name and eligibility flags, then enqueue it under a
 * unique name. cancelBackupWork runs a tagged operation and then cancels the resume and drain
 * works by name, awaiting each step in turn.
 */
package app.backup

import android.app.job.JobScheduler
import android.content.Context
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import androidx.concurrent.futures.await
import app.backup3.MediaSettings
import core.ResultUtils
import net.lorvalor.media.data.UploadTrigger
import net.lorvalor.media.work.BackupWorker
import net.lorvalor.media.work.MediaIndexWorker
import network.NetworkRequestHolder
import tasks.DispatchTask
import work.OneTimeRequest
import work.OneTimeRequestBuilder
import work.PeriodicRequest
import work.PeriodicRequestBuilder
import work.WorkConstraints
import work.WorkData
import workimpl.Operations
import workimpl.WorkManagerCore
import java.util.concurrent.TimeUnit

class BackupScheduler(context: Context) {
    /**
     * Taken from applicationContext so the scheduler keeps no reference to a shorter-lived context
     * passed in.
     */
    val appContext: Context = context.applicationContext
    val workManager: WorkManagerCore = WorkManagerCore.getInstance(appContext)

    /**
     * Runs on every construction, so each new BackupScheduler cancels these two unique works;
     * nothing in this class enqueues under those names.
     */
    init {
        workManager.cancelUniqueWork("media-auto-backup")
        workManager.cancelUniqueWork("media-manual-backup")
    }

    /**
     * Suspends until the cancellations finish: each step awaits its operation result before the
     * next starts, so the work is cancelled by the time this returns.
     */
    suspend fun cancelBackupWork() {
        val tracer = workManager.configuration.tracer
        val operationName = "CancelWorkByTag_" + "lorvalor-media-backup"
        val serialExecutor = workManager.taskExecutor.serialExecutor
        // Runs DispatchTask on WorkManager's serial executor as a traced operation named after the
        // backup tag, and waits for its result.
        Operations.launchOperation(tracer, operationName, serialExecutor, DispatchTask(22, workManager)).result.await()
        // Both automatic and manual variants are cancelled by unique name, along with the
        // unsuffixed resume names.
        workManager.cancelUniqueWork("media-backup-drain").result.await()
        workManager.cancelUniqueWork("media-manual-scan-backup").result.await()
        workManager.cancelUniqueWork("media-backup-wifi-resume-auto").result.await()
        workManager.cancelUniqueWork("media-backup-wifi-resume-manual").result.await()
        workManager.cancelUniqueWork("media-backup-network-resume-auto").result.await()
        workManager.cancelUniqueWork("media-backup-network-resume-manual").result.await()
        workManager.cancelUniqueWork("media-backup-wifi-resume").result.await()
        workManager.cancelUniqueWork("media-backup-network-resume").result.await()
        // The JobScheduler cancellation only runs on API 34 and above; the ?. skips it when the
        // system service is unavailable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) { appContext.getSystemService(JobScheduler::class.java)?.cancel(5522503) }
    }

    /**
     * Applies MediaSettings. With automatic backup off, it only cancels the automatic works,
     * without awaiting, and returns. Otherwise it re-enqueues the periodic scan and one of the
     * Wi-Fi or network resume paths, cancelling the other automatic one. Manual resume works are
     * left alone.
     */
    operator fun invoke(settings: MediaSettings) {
        if (!settings.automaticBackup) { workManager.cancelUniqueWork("media-auto-periodic")
        workManager.cancelUniqueWork("media-backup-wifi-reconnect-watch")
        workManager.cancelUniqueWork("media-backup-wifi-resume-auto")
        workManager.cancelUniqueWork("media-backup-network-resume-auto")
        return }
        // Indexing runs every 6 hours, and the input asks the worker to back up after the scan,
        // marked as an automatic trigger.
        val periodicBuilder = PeriodicRequestBuilder(MediaIndexWorker::class.java, 6L, TimeUnit.HOURS)
        periodicBuilder.workSpec.constraints = BackupUtils.createWorkConfig(settings)
        val periodicInput = LinkedHashMap<String, Any?>()
        periodicInput["backup_after_scan"] = true
        periodicInput["backup_trigger"] = "AUTOMATIC"
        val periodicData = WorkData(periodicInput)
        ResultUtils.validateData(periodicData)
        periodicBuilder.workSpec.input = periodicData
        // self() returns the builder, so tags can be added before build().
        val periodicRequest = periodicBuilder.self() as PeriodicRequestBuilder
        periodicRequest.tags.add("lorvalor-media-index")
        workManager.enqueuePeriodic("media-auto-periodic", periodicRequest.build() as PeriodicRequest)
        // Wi-Fi only mode: the automatic network resume is cancelled first, so only the Wi-Fi path
        // remains for the automatic trigger.
        if (settings.wifiOnly) {
            workManager.cancelUniqueWork("media-backup-network-resume-auto")
            enqueueWifiResume(UploadTrigger.AUTOMATIC, settings, true)
            // A 15-minute periodic BackupWorker acts as the reconnect watch. Its constraints take
            // the charging flag from the settings but attach no NetworkRequest, using network type
            // 2.
            val reconnectBuilder = PeriodicRequestBuilder(BackupWorker::class.java, 15L, TimeUnit.MINUTES)
            reconnectBuilder.workSpec.constraints = WorkConstraints(NetworkRequestHolder(null), 2, settings.chargingOnly, false, false, false, -1L, -1L, LinkedHashSet<Any>().toSet())
            val reconnectInput = LinkedHashMap<String, Any?>()
            reconnectInput["backup_trigger"] = "AUTOMATIC"
            // Both flags are set, matching what enqueueWifiResume computes for an automatic,
            // eligible run.
            reconnectInput["enqueue_eligible"] = true
            reconnectInput["scan_before_enqueue"] = true
            val reconnectData = WorkData(reconnectInput)
            ResultUtils.validateData(reconnectData)
            reconnectBuilder.workSpec.input = reconnectData
            val reconnectRequest = reconnectBuilder.self() as PeriodicRequestBuilder
            reconnectRequest.tags.add("lorvalor-media-backup")
            reconnectRequest.tags.add("lorvalor-media-wifi-reconnect")
            workManager.enqueuePeriodic("media-backup-wifi-reconnect-watch", reconnectRequest.build() as PeriodicRequest)
            return }
        // Non-Wi-Fi mode: the Wi-Fi watch and the automatic Wi-Fi resume are removed before the
        // network resume is enqueued.
        workManager.cancelUniqueWork("media-backup-wifi-reconnect-watch")
        workManager.cancelUniqueWork("media-backup-wifi-resume-auto")
        enqueueNetworkResume(UploadTrigger.AUTOMATIC, settings, true)
    }

    /**
     * Enqueues a one-time BackupWorker constrained to Wi-Fi. The unique name depends on the
     * trigger, so automatic and manual resumes can be pending at the same time without sharing a
     * name.
     */
    fun enqueueWifiResume(trigger: UploadTrigger, settings: MediaSettings, enqueueEligible: Boolean) {
        val builder = OneTimeRequestBuilder(BackupWorker::class.java)
        var networkRequest = NetworkRequestHolder(null)
        val sdk = Build.VERSION.SDK_INT
        val chargingOnly = settings.chargingOnly
        val constraints: WorkConstraints
        // On API 28 and above, the constraint carries a NetworkRequest that needs internet,
        // validated connectivity and Wi-Fi transport, with network type 1. Below that, no request
        // is attached and network type 3 is used.
        if (sdk >= Build.VERSION_CODES.P) {
            val request = NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI).build()
            val networkType: Int
            if (sdk >= Build.VERSION_CODES.P) {
                // On API 31 and above, a request carrying a NetworkSpecifier is rejected with
                // IllegalArgumentException.
                if (sdk >= Build.VERSION_CODES.S && request.networkSpecifier != null) {
                    throw IllegalArgumentException("NetworkRequests with NetworkSpecifiers set aren't supported.")
                }
                networkRequest = NetworkRequestHolder(request)
                networkType = 1
            } else {
                networkType = 3
            }
            constraints = WorkConstraints(networkRequest, networkType, chargingOnly, false, false, false, -1L, -1L, LinkedHashSet<Any>().toSet())
        } else {
            constraints = WorkConstraints(NetworkRequestHolder(null), 3, chargingOnly, false, false, false, -1L, -1L, LinkedHashSet<Any>().toSet())
        }
        builder.workSpec.constraints = constraints
        val input = LinkedHashMap<String, Any?>()
        input["backup_trigger"] = trigger.name
        input["enqueue_eligible"] = enqueueEligible
        // Scanning first happens only for an automatic, eligible run: AUTOMATIC with true gives
        // true, MANUAL with true gives false, and AUTOMATIC with false gives false.
        input["scan_before_enqueue"] = trigger == UploadTrigger.AUTOMATIC && enqueueEligible
        val data = WorkData(input)
        ResultUtils.validateData(data)
        builder.workSpec.input = data
        val tagged = builder.self() as OneTimeRequestBuilder
        tagged.tags.add("lorvalor-media-backup")
        tagged.tags.add("lorvalor-media-wifi-resume")
        val request = tagged.build() as OneTimeRequest
        val workName = if (trigger == UploadTrigger.AUTOMATIC) "media-backup-wifi-resume-auto" else "media-backup-wifi-resume-manual"
        // Repeated calls for the same trigger land on one unique name, so policy value 2 decides
        // how they combine with work already pending there.
        workManager.enqueueUnique(workName, 2, request)
    }

    /**
     * Uses the same input and naming scheme as enqueueWifiResume, but the constraints come from
     * BackupUtils.createWorkConfig(settings) instead of a fixed Wi-Fi request.
     */
    fun enqueueNetworkResume(trigger: UploadTrigger, settings: MediaSettings, enqueueEligible: Boolean) {
        val builder = OneTimeRequestBuilder(BackupWorker::class.java)
        builder.workSpec.constraints = BackupUtils.createWorkConfig(settings)
        val input = LinkedHashMap<String, Any?>()
        input["backup_trigger"] = trigger.name
        input["enqueue_eligible"] = enqueueEligible
        input["scan_before_enqueue"] = trigger == UploadTrigger.AUTOMATIC && enqueueEligible
        val data = WorkData(input)
        ResultUtils.validateData(data)
        builder.workSpec.input = data
        val tagged = builder.self() as OneTimeRequestBuilder
        tagged.tags.add("lorvalor-media-backup")
        tagged.tags.add("lorvalor-media-network-resume")
        val request = tagged.build() as OneTimeRequest
        val workName = if (trigger == UploadTrigger.AUTOMATIC) "media-backup-network-resume-auto" else "media-backup-network-resume-manual"
        workManager.enqueueUnique(workName, 2, request)
    }

    /**
     * Enqueues an immediate or delayed BackupWorker under the single name media-backup-drain for
     * both triggers. scan_before_enqueue is always false here, unlike the resume paths.
     */
    fun enqueueBackupWork(trigger: UploadTrigger, settings: MediaSettings, enqueueEligible: Boolean, delayMillis: Long = 0L) {
        val builder = OneTimeRequestBuilder(BackupWorker::class.java)
        builder.workSpec.constraints = BackupUtils.createWorkConfig(settings)
        val input = LinkedHashMap<String, Any?>()
        input["backup_trigger"] = trigger.name
        input["enqueue_eligible"] = enqueueEligible
        input["scan_before_enqueue"] = false
        val data = WorkData(input)
        ResultUtils.validateData(data)
        builder.workSpec.input = data
        val tagged = builder.self() as OneTimeRequestBuilder
        tagged.tags.add("lorvalor-media-backup")
        // Negative delays are clamped to zero: -500 becomes 0, while 2000 stays 2000 ms.
        val delay = if (delayMillis >= 0L) delayMillis else 0L
        tagged.workSpec.initialDelay = TimeUnit.MILLISECONDS.toMillis(delay)
        // Rejects a delay that would overflow when added to the current wall-clock time in
        // milliseconds.
        if (Long.MAX_VALUE - System.currentTimeMillis() <= tagged.workSpec.initialDelay) {
            throw IllegalArgumentException("The given initial delay is too large and will cause an overflow!")
        }
        val request = tagged.build() as OneTimeRequest
        // Policy value 4 governs how this request combines with a drain already pending under the
        // same name.
        workManager.enqueueUnique("media-backup-drain", 4, request)
    }
}
