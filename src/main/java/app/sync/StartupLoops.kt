package app.sync

import app.backup3.AppMode
import app.ime.MediaEffectHandler
import app.telegram.ReadyState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

// The seven loops LorvalorMediaApp launches on the container's scope; four run the extension
// functions of the files named after them.

/** Starts TDLib at launch when the app is already set up for Telegram cloud. */
class CloudSessionRefresh(private val tm: TelegramSessionManager) {
    suspend fun invoke(scope: CoroutineScope) {
        if (tm.accountStore.settings.first().appMode == AppMode.TELEGRAM_CLOUD) runCatching { tm.handleLogout() }
    }
}

/**
 * Resumes interrupted uploads once. The device's media is indexed by MainActivity's permission check
 * (startLicenseCheck) at each start and when onboarding finishes, and by the workers.
 */
class ItemCountLoad(private val tm: TelegramSessionManager) {
    suspend fun invoke(scope: CoroutineScope) {
        runCatching { tm.countPendingUploads() }
    }
}

/** Removes the items whose Saved Messages were deleted and repairs the backup when needed. */
class QueueObserver(private val tm: TelegramSessionManager) {
    suspend fun invoke(scope: CoroutineScope) {
        tm.telegramClient.deletions.collect(MediaEffectHandler(4, tm))
    }
}

class AwaitSessionCoroutine(private val tm: TelegramSessionManager) {
    suspend fun invoke(scope: CoroutineScope) = tm.awaitSession(scope)
}

class StartSyncCoroutine(private val tm: TelegramSessionManager) {
    suspend fun invoke(scope: CoroutineScope) = tm.startSync()
}

class CollectUpdatesCoroutine(private val tm: TelegramSessionManager) {
    suspend fun invoke(scope: CoroutineScope) = tm.collectUpdates()
}

class WaitForSignalCoroutine(private val tm: TelegramSessionManager) {
    suspend fun invoke(scope: CoroutineScope) = tm.waitForSignal()
}

// The loops call checkAndUpload as the compiler's static accessor did: with the container first.
internal suspend fun checkAndUpload(tm: TelegramSessionManager, session: ReadyState) = tm.checkAndUpload(session)

internal suspend fun checkAndUpload(tm: TelegramSessionManager, scope: CoroutineScope? = null) {
    (tm.telegramClient.authState.value as? ReadyState)?.let { tm.checkAndUpload(it) }
}
