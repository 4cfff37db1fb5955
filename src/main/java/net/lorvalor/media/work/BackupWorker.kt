/*
 * Runs one backup pass as a WorkManager coroutine worker. Control goes from doWork to backup,
 * which checks settings and network, may scan the library and gates on background access, then to
 * upload, which dispatches jobs and schedules the follow-up run. doWork turns any non-cancellation
 * failure into a retry or, once retries run out, a delayed re-enqueue. Every follow-up goes
 * through graph.uploadScheduler with settings read fresh from accountStore.
 */
package net.lorvalor.media.work

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import app.gallery.createForegroundInfo
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.first
import net.lorvalor.media.data.NetworkType
import net.lorvalor.media.data.UploadTrigger

private const val TAG = "LorvalorBackup"

class BackupWorker(appContext: Context, params: WorkerParameters) : CoroutineWorker(appContext, params) {
    override suspend fun doWork(): Result {
        val graph = applicationContext.graph()
        // A missing or unknown trigger name falls back to AUTOMATIC, because valueOf throws on
        // unknown names and runCatching turns that into null.
        val trigger = inputData.getString("backup_trigger")?.let {
            runCatching { UploadTrigger.valueOf(it) }.getOrNull()
        } ?: UploadTrigger.AUTOMATIC
        val attempt = runAttemptCount
        Log.i(TAG, "worker start trigger=$trigger attempt=$attempt")
        return try {
            backup(graph, trigger)
        } catch (cancelled: CancellationException) {
            Log.i(TAG, "worker stopped; queue checkpoint retained")
            // This catch comes before the Throwable one and rethrows, so a stop propagates to
            // WorkManager and is never counted as a failure.
            throw cancelled
        } catch (error: Throwable) {
            Log.w(TAG, "worker transient failure; attempt=$attempt", error)
            // runAttemptCount starts at 0, so runs 0 through 4 return retry, and the sixth run
            // (attempt 5) reschedules instead.
            if (attempt < 5) {
                Result.retry()
            } else {
                // Out of retries: reschedule the chain 15 minutes later instead.
                val recovery = runCatching {
                    val settings = graph.accountStore.settings.first()
                    graph.uploadScheduler.enqueueBackupWork(
                        trigger = trigger,
                        settings = settings,
                        enqueueEligible = false,
                        delayMillis = 15 * 60_000L
                    )
                }
                // If the re-enqueue itself throws, the worker still asks for a retry, so the chain
                // is not dropped.
                if (recovery.isSuccess) Result.success() else Result.retry()
            }
        }
    }

    private suspend fun backup(
        graph: AppGraph,
        trigger: UploadTrigger
    ): Result {
        graph.awaitReady()
        val net = graph.networkMonitor.networkType()
        val settings = graph.accountStore.settings.first()
        // Only automatic runs honour the switch; a MANUAL trigger continues even when automatic
        // backup is off.
        if (trigger == UploadTrigger.AUTOMATIC && !settings.automaticBackup) {
            Log.i(TAG, "worker stopped: automatic backup is disabled")
            return Result.success()
        }
        if (net == NetworkType.WIFI) {
            // On Wi-Fi, jobs parked waiting for the network are resumed, with the current time
            // passed in.
            graph.mediaSyncer.backupDao.resumeNetworkWaitingJobs(System.currentTimeMillis())
        } else if (settings.wifiOnly) {
            graph.uploadScheduler.enqueueWifiResume(
                trigger,
                settings,
                trigger == UploadTrigger.AUTOMATIC
            )
            Log.i(TAG, "worker paused: waiting for validated Wi-Fi")
            // A run carrying the wifi-resume tag returns retry so WorkManager keeps it pending;
            // any other run ends with success and leaves the resume to the work just enqueued.
            return if (tags.contains("lorvalor-media-wifi-resume")) Result.retry() else Result.success()
        } else if (net == NetworkType.OFFLINE) {
            Log.i(TAG, "worker paused: network constraint changed")
            // Reached only when wifiOnly is off and there is no network at all, so a retry is
            // requested.
            return Result.retry()
        }

        // Scan the media library only once the privacy disclosure and terms are accepted.
        if (inputData.getBoolean("scan_before_enqueue", false)) {
            val privacyPrefs = applicationContext.applicationContext.getSharedPreferences(
                "lorvalor_media_privacy",
                Context.MODE_PRIVATE
            )
            val disclosureAccepted = privacyPrefs.getInt(
                "accepted_disclosure_version",
                0
            ) >= 4
            // Both stored versions must be at least 4; a missing key reads as 0, so a fresh
            // install skips the scan.
            val termsAccepted = privacyPrefs.getInt(
                "accepted_terms_version",
                0
            ) >= 4
            if (disclosureAccepted && termsAccepted) graph.mediaSyncer.syncLibrary()
        }

        // Waits up to 60 seconds; a refusal ends with success, so WorkManager does not loop on
        // retries until the user acts.
        if (!graph.canRunInBackground(timeoutMillis = 60_000L)) {
            Log.i(TAG, "worker paused: Telegram access requires user action")
            return Result.success()
        }
        return upload(graph, trigger)
    }

    /** The run past the licence gate: goes foreground for a manual run, uploads, and says what comes next. */
    internal suspend fun upload(graph: AppGraph, trigger: UploadTrigger): Result {
        // Only manual runs go foreground; automatic runs stay as background work.
        if (trigger == UploadTrigger.MANUAL) {
            setForeground(getForegroundInfo())
        }
        if (inputData.getBoolean("enqueue_eligible", false)) {
            graph.mediaSyncer.enqueueEligibleMedia(trigger)
        }
        // The summary's remaining flag and nextAttemptAt decide the next step below.
        val summary = graph.mediaSyncer.dispatchJobs(30)
        Log.i(TAG, "worker checkpoint completed=${summary.completed} failed=${summary.failed} remaining=${summary.remaining} deferred=${summary.nextAttemptAt != null}")

        val now = System.currentTimeMillis()
        // remaining wins over a deferral. A nextAttemptAt 400 ms ahead, or already past, gives a
        // delay of 1000 ms because of the floor.
        val next = when {
            summary.remaining -> NextStep.Immediate

            summary.nextAttemptAt != null -> NextStep.Deferred(
                (summary.nextAttemptAt - now).coerceAtLeast(1_000L)
            )

            else -> NextStep.None
        }

        return when (next) {
            NextStep.Immediate -> {
                // More jobs are left, so the next run is enqueued with no delay and this run ends
                // with success.
                graph.uploadScheduler.enqueueBackupWork(
                    trigger = trigger,
                    settings = graph.accountStore.settings.first(),
                    enqueueEligible = false
                )
                Result.success()
            }

            is NextStep.Deferred -> {
                // On mobile data, also arrange a resume for when Wi-Fi comes back.
                if (graph.networkMonitor.networkType() == NetworkType.MOBILE) {
                    graph.uploadScheduler.enqueueWifiResume(
                        trigger,
                        graph.accountStore.settings.first(),
                        trigger == UploadTrigger.AUTOMATIC
                    )
                }
                graph.uploadScheduler.enqueueBackupWork(
                    trigger = trigger,
                    settings = graph.accountStore.settings.first(),
                    enqueueEligible = false,
                    delayMillis = next.delayMillis
                )
                Result.success()
            }

            // Nothing is left or deferred, so no follow-up is scheduled.
            NextStep.None -> Result.success()
        }
    }

    /**
     * Called by upload for manual runs and by WorkManager when it needs foreground info for this
     * worker.
     */
    override suspend fun getForegroundInfo(): ForegroundInfo {
        return createForegroundInfo(
            context = applicationContext,
            notificationId = 7302,
            title = "Backup Lorvalor Media",
            text = "Caricamento nei Messaggi salvati di Telegram"
        )
    }
}
