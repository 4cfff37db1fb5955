/*
 * Checks in order whether an automatic backup may start: the app must be in Telegram cloud mode,
 * both privacy versions accepted must be at least 4, the Telegram session must be ready and the
 * license must be valid. Each failed check returns early, and some of them first log out or set an
 * account message. Only when every check passes does it give freshly read settings to the upload
 * scheduler.
 */
package app.sync

import android.content.Context
import app.backup3.AppMode
import app.telegram.ReadyState
import kotlinx.coroutines.flow.first
import net.lorvalor.media.data.UploadTrigger

class AutoUploadTrigger(private val viewModel: UploadViewModel) {
  suspend fun run() {
    val container = viewModel.container
    val settings = container.remoteStore.settings.first()
    if (settings.appMode != AppMode.TELEGRAM_CLOUD) return
    val preferences = viewModel.context().applicationContext.getSharedPreferences("lorvalor_media_privacy", Context.MODE_PRIVATE)
    // Keys that were never written read as 0, so a user who has not accepted either document stops
    // here.
    if (preferences.getInt("accepted_disclosure_version", 0) < 4 || preferences.getInt("accepted_terms_version", 0) < 4) return
    // Any auth state other than ReadyState triggers a logout. Errors from handleLogout are
    // swallowed by runCatching, and the method returns either way.
    container.telegramClient.authState.value as? ReadyState ?: run {
      container.runCatching { handleLogout() }
      return
    }
    val licenseResult = container.runCatching { verifyLicense(force = false) }
    if (licenseResult.isFailure) {
      // If the exception has no message, its class simple name is shown instead.
      viewModel.accountState.value = licenseResult.exceptionOrNull()?.message ?: licenseResult.exceptionOrNull()?.javaClass?.simpleName.orEmpty()
      return
    }
    val license = licenseResult.getOrThrow()
    if (!license.isLicensed) {
      license.message.takeIf { it.isNotBlank() }?.let { message -> viewModel.accountState.value = message }
      return
    }
    // Settings are read again because the suspending license check may have run while they
    // changed.
    val enabledSettings = container.remoteStore.settings.first()
    container.uploadScheduler.enqueueBackupWork(
      trigger = UploadTrigger.AUTOMATIC,
      settings = enabledSettings,
      enqueueEligible = enabledSettings.automaticBackup,
    )
  }

  /**
   * The scope is ignored, so this is the same as run().
   */
  suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = run()
}
