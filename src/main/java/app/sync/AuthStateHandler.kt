/*
 * Handles a ready auth state by running the upload check for it.
 */
package app.sync

import kotlinx.coroutines.CoroutineScope
import app.telegram.ReadyState

internal fun TelegramSessionManager.handleReady(
    state: ReadyState
): suspend CoroutineScope.() -> Unit = {
    checkAndUpload(state)
}
