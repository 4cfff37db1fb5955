/*
 * Runs only after onboarding is complete and both accepted privacy versions are at least 4. It
 * then requests media permissions from the activity. The background hint is shown only in Telegram
 * cloud mode with automatic backup turned on.
 */
package app.sync

import android.content.Context
import app.backup3.AppMode
import kotlinx.coroutines.flow.first
import net.lorvalor.media.MainActivity

class PrivacyDisclosureCheck(private val activity: MainActivity) {
  suspend fun run() {
    val container = AppContainer.from(activity)
    val settings = container.remoteStore.settings.first()
    if (!settings.onboardingCompleted) return
    val preferences = activity.applicationContext.getSharedPreferences("lorvalor_media_privacy", Context.MODE_PRIVATE)
    if (preferences.getInt("accepted_disclosure_version", 0) < 4 || preferences.getInt("accepted_terms_version", 0) < 4) return
    MainActivity.requestMediaPermissions(activity)
    if (settings.appMode == AppMode.TELEGRAM_CLOUD && settings.automaticBackup) MainActivity.showBackgroundHint(activity)
  }

  /**
   * The scope is ignored, so this is the same as run().
   */
  suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = run()
}
