/*
 * Runs one user-triggered action on Telegram, the license, the thumbnail cache or transfers, and
 * returns an Italian status message for the screen. The kind given at construction picks the
 * action in invoke. Kinds 0 to 6 each map to one method, and any other value, including the
 * default -1, stops transfers. Failures are thrown from check, withTimeout or ApiException rather
 * than returned as text.
 */
package app.sync

import app.backup3.AppMode
import app.telegram.ApiException
import app.telegram.ReadyState
import app.backup.ui.SizeFormatter
import kotlinx.coroutines.withTimeout
import org.drinkless.tdlib.TdApi

@Suppress("TooManyFunctions")
internal class MediaActionRunner(private val viewModel: UploadViewModel, private val kind: Int = -1) : suspend () -> String {
  suspend fun rebuildGroups(): String {
    viewModel.requireTelegramLogin()
    val summary = viewModel.repository.rebuildGroups()
    return "Ricostruiti ${summary.imported} elementi da ${summary.messagesScanned} messaggi"
  }

  suspend fun indexLibrary(): String =
    "Indicizzati ${viewModel.repository.syncLibrary().indexed} elementi"

  suspend fun enableCloudTelegram(): String {
    val preferences = viewModel.context().applicationContext
      .getSharedPreferences("lorvalor_media_privacy", android.content.Context.MODE_PRIVATE)
    // A missing key reads as 0, so both stored versions must already be 4 or more, or check throws
    // IllegalStateException with the prompt.
    check(
      preferences.getInt("accepted_disclosure_version", 0) >= 4 &&
        preferences.getInt("accepted_terms_version", 0) >= 4,
    ) { "Completa prima l'informativa iniziale" }
    val container = viewModel.container
    // Preferences are reset to UNDECIDED before logout, so the next sign-in starts with no storage
    // mode chosen.
    container.settings.resetCloudPreferences(AppMode.UNDECIDED)
    container.handleLogout()
    return "Cloud Telegram attivato: completa l'accesso"
  }

  suspend fun logoutTelegram(): String {
    val gateway = viewModel.container.telegramClient
    // A client not in ReadyState gets no LogOut request and ApiException is thrown instead.
    if (gateway.authState.value !is ReadyState) {
      throw ApiException("Telegram is not ready")
    }
    val logOut = TdApi.LogOut()
    // After 60000 ms withTimeout throws TimeoutCancellationException and no success message is
    // returned.
    withTimeout(60000L) { gateway.send(logOut) }
    return "Account Telegram scollegato"
  }

  suspend fun requestTelegramCode(): String {
    viewModel.container.telegramClient.requestCode()
    return "Nuovo codice Telegram richiesto"
  }

  suspend fun checkLicense(): String {
    val licenseState = viewModel.container.checkLicense(true)
    // An unlicensed result throws with the state's own message, and a licensed one returns that
    // same message.
    check(licenseState.isLicensed) { licenseState.message }
    return licenseState.message
  }

  suspend fun stopTransfers(): String {
    // The order is scheduled backup work, then active drains, then resumeInterruptedUploads;
    // nothing here clears the queue.
    viewModel.container.uploadScheduler.cancelBackupWork()
    viewModel.repository.cancelDrains()
    viewModel.repository.resumeInterruptedUploads()
    return "Trasferimenti fermati. La coda resta salvata."
  }

  suspend fun clearThumbnailCache(): String {
    val clearedBytes = viewModel.repository.thumbnailCache.clear()
    return "Cache liberata: ${SizeFormatter.formatBytes(clearedBytes)}"
  }

  /**
   * Invokes the block in the caller's coroutine and returns its result unchanged.
   */
  suspend fun <T> runAction(action: suspend () -> T): T = action()

  /**
   * The continuation argument is ignored; only kind and viewModel are passed to the primary
   * constructor.
   */
  constructor(kind: Int, completion: kotlin.coroutines.Continuation<Any?>?, viewModel: UploadViewModel) : this(viewModel, kind)

  /** The action the kind names, as ActionKind runs it from the screens' buttons. */
  override suspend fun invoke(): String = when (kind) {
    0 -> clearThumbnailCache()
    1 -> enableCloudTelegram()
    2 -> rebuildGroups()
    3 -> logoutTelegram()
    4 -> checkLicense()
    5 -> requestTelegramCode()
    6 -> indexLibrary()
    else -> stopTransfers()
  }
}

/**
 * ActionKind and MediaActionRunner name the same class.
 */
internal typealias ActionKind = MediaActionRunner
