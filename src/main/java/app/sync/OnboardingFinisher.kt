/*
 * Completes first-run onboarding, either for Telegram cloud mode or for a local-only gallery. Both
 * paths first require both consents and a committed write of acceptance version 4, the same
 * version that enableCloudTelegram later checks.
 */
package app.sync

import app.backup3.AppMode
import app.telegram.ReadyState
import kotlinx.coroutines.launch

@Suppress("TooManyFunctions")
internal class OnboardingFinisher(
  private val viewModel: UploadViewModel,
  private val disclosureAccepted: Boolean,
  private val termsAccepted: Boolean,
) {
  suspend fun beginCloudOnboarding(): String? {
    // check throws IllegalStateException with the prompt if either consent is false.
    check(disclosureAccepted && termsAccepted) {
      "Accetta Informativa privacy e Termini d'uso per continuare"
    }
    // commit() writes synchronously and returns false on failure, which here throws instead of
    // going on unsaved.
    check(saveAcceptance()) { "Impossibile salvare l'accettazione. Riprova." }
    val container = viewModel.container
    container.settings.setPreferredStorageMode(AppMode.UNDECIDED)
    container.handleLogout()
    // The auth state is read after handleLogout, and phone login is launched on the container
    // scope only if it is ReadyState. Null is returned at once, before that login finishes.
    val auth = container.telegramClient.authState.value
    if (auth is ReadyState) {
      container.scope.launch { container.loginWithPhone(auth) }
    }
    return null
  }

  suspend fun finishLocalOnboarding(): String {
    check(disclosureAccepted && termsAccepted) {
      "Accetta Informativa privacy e Termini d'uso per continuare"
    }
    check(saveAcceptance()) { "Impossibile salvare l'accettazione. Riprova." }
    // Local mode also cancels backup work and closes the Telegram client before LocalModeEnabled
    // is emitted to uploadTrigger.
    viewModel.container.settings.updateModes(AppMode.LOCAL_ONLY, MediaStorageMode.KEEP_LOCAL_AND_TELEGRAM, false)
    viewModel.container.uploadScheduler.cancelBackupWork()
    viewModel.container.telegramClient.close()
    viewModel.uploadTrigger.emit(LocalModeEnabled)
    return "Modalità galleria locale attivata"
  }

  /**
   * Stores version 4 for both consents plus the current epoch time in milliseconds.
   */
  private fun saveAcceptance(): Boolean = viewModel.context()
    .applicationContext
    .getSharedPreferences("lorvalor_media_privacy", android.content.Context.MODE_PRIVATE)
    .edit()
    .putInt("accepted_disclosure_version", 4)
    .putInt("accepted_terms_version", 4)
    .putLong("accepted_at_epoch_ms", System.currentTimeMillis())
    .commit()
}
