/*
 * Pushes the resolved network choice into the Telegram client and then wakes upload work that was
 * waiting for a network. The client gets the type both as a stored property and as a
 * SetNetworkType request, and runCatching swallows any failure of that send. Upload resumes are
 * queued only after the client has been updated.
 */
package app.sync

import app.backup3.AppMode
import app.telegram.TdlibGateway
import net.lorvalor.media.data.NetworkType
import net.lorvalor.media.data.UploadTrigger
import org.drinkless.tdlib.TdApi

internal suspend fun TelegramSessionManager.applyNetworkType(effectiveNetwork: EffectiveTelegramNetwork) {
    telegramClient.networkType = effectiveNetwork.tdlib
    // A stopped client takes networkType when it starts.
    runCatching { telegramClient.send(TdApi.SetNetworkType(TdlibGateway.toTdNetworkType(effectiveNetwork.tdlib))) }
    val enteringWifiAutomaticBackup =
        effectiveNetwork.settings.automaticBackup && effectiveNetwork.settings.wifiOnly
    // This runs before the offline check, so a Wi-Fi-only automatic backup is queued even when
    // offline or outside cloud mode; when online in cloud mode it is queued a second time below.
    if (enteringWifiAutomaticBackup && effectiveNetwork.physical != NetworkType.WIFI) {
        uploadScheduler.enqueueWifiResume(
            trigger = UploadTrigger.AUTOMATIC,
            settings = effectiveNetwork.settings,
            enqueueEligible = true,
        )
    }
    // Following resolveNetworkType, OFFLINE here means either no connection or a non-cloud mode;
    // both skip job resumption.
    if (effectiveNetwork.tdlib == NetworkType.OFFLINE ||
        effectiveNetwork.settings.appMode != AppMode.TELEGRAM_CLOUD
    ) {
        return
    }
    // Waiting jobs are stamped with the current wall-clock time before either resume is queued.
    mediaSyncer.backupDao.resumeNetworkWaitingJobs(System.currentTimeMillis())
    if (enteringWifiAutomaticBackup) {
        uploadScheduler.enqueueWifiResume(
            trigger = UploadTrigger.AUTOMATIC,
            settings = effectiveNetwork.settings,
            enqueueEligible = true,
        )
    } else {
        // enqueueEligible follows automaticBackup, so manual resumes pass false.
        uploadScheduler.enqueueNetworkResume(
            trigger =
                if (effectiveNetwork.settings.automaticBackup) {
                    UploadTrigger.AUTOMATIC
                } else {
                    UploadTrigger.MANUAL
                },
            settings = effectiveNetwork.settings,
            enqueueEligible = effectiveNetwork.settings.automaticBackup,
        )
    }
}
