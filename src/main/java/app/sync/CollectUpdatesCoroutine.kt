/*
 * Feeds every client auth state to handleUpdate, and a newer state cancels any unfinished
 * handling.
 */
package app.sync

import kotlinx.coroutines.flow.collectLatest

internal suspend fun TelegramSessionManager.collectUpdates() {
    telegramClient.authState.collectLatest { state ->
        handleUpdate(state)
    }
}
