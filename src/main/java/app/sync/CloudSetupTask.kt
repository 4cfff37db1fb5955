/*
 * Carries out the two steps of storage setup on UploadViewModel, and each returns a message for
 * the user. finishCloudOnboarding requires a ReadyState Telegram session and a licence for its
 * userId. It then completes onboarding in cloud mode, fires the upload trigger and passes the
 * current settings to the upload scheduler. updateStorageMode only writes the conflict policy and
 * the deletion consent to the DataStore.
 */
package app.sync

import androidx.datastore.preferences.core.edit
import app.backup3.AppMode
import app.backup3.ConflictPolicy
import app.backup3.DataStoreHelper
import app.backup3.SaveTelegramStorageSettings
import app.telegram.ReadyState
import kotlinx.coroutines.flow.first

private suspend fun UploadViewModel.setupCloud(mode: ConflictPolicy, deleteAfterVerified: Boolean): String {
    // Any other auth state, null included, throws IllegalStateException before onboarding changes
    // anything.
    val readyState = container.telegramClient.authState.value as? ReadyState
        ?: throw IllegalStateException("Completa prima l'accesso a Telegram")
    if (!container.licenseService.isLicensed(readyState.userId)) {
        throw IllegalStateException("Attendi o ripeti la verifica della licenza")
    }

    container.backupManager.completeOnboarding(mode = AppMode.TELEGRAM_CLOUD, conflictPolicy = mode, deleteAfterVerified = deleteAfterVerified)
    // TriggerStart is always emitted before TriggerDone, and both come only after completeOnboarding
    // returns.
    uploadTrigger.emit(TriggerStart)
    uploadTrigger.emit(TriggerDone)
    // first() takes a single settings value, read only after onboarding has finished.
    val settings = container.backupManager.settingsFlow.first()
    container.uploadScheduler(settings)
    return "Configurazione cloud completata"
}

private suspend fun UploadViewModel.setupTelegramOnly(mode: ConflictPolicy, confirmation: Boolean): String {
    // TELEGRAM_ONLY without confirmation throws IllegalArgumentException before the DataStore is
    // touched; every other policy passes whatever the flag is.
    require(mode != ConflictPolicy.TELEGRAM_ONLY || confirmation) { "Conferma prima che le copie locali verranno rimosse solo dopo un backup Telegram verificato" }
    // The deletion consent is stored only with TELEGRAM_ONLY.
    DataStoreHelper.dataStore(context()).edit(SaveTelegramStorageSettings(mode, mode == ConflictPolicy.TELEGRAM_ONLY && confirmation, null))
    return if (mode == ConflictPolicy.TELEGRAM_ONLY) {
        "Modalità solo Telegram attiva. Le copie locali verranno rimosse solo dal pulsante nella sezione Cloud."
    } else {
        "Gli originali resteranno anche sul dispositivo"
    }
}

class CloudSetupTask(
    private val viewModel: UploadViewModel,
    private val mode: ConflictPolicy,
    private val confirmation: Boolean,
) {
    /**
     * The confirmation flag is passed on as deleteAfterVerified.
     */
    suspend fun finishCloudOnboarding(): String = viewModel.setupCloud(mode, confirmation)

    suspend fun updateStorageMode(): String = viewModel.setupTelegramOnly(mode, confirmation)
}
