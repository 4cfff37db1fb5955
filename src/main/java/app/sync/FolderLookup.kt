/*
 * Reacts to each ready Telegram auth state by writing the account's normalized phone to
 * preferences when it differs from the saved one.
 */
package app.sync

import androidx.datastore.preferences.core.edit
import app.backup3.DataStoreHelper
import app.backup3.SaveTelegramPhone
import app.telegram.PhoneNumbers
import app.telegram.ReadyState
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first

// Keeps the stored Telegram phone in step with the logged-in account.
internal class FolderLookup(private val viewModel: UploadViewModel) {
    suspend operator fun invoke() {
            // collectLatest cancels an unfinished check or write when a newer auth state arrives.
            viewModel.container.telegramClient.authState.collectLatest { state ->
                val ready = state as? ReadyState ?: return@collectLatest
                // A phone that fails normalization becomes blank and is skipped.
                val phone = runCatching { PhoneNumbers.normalizePhone(ready.phoneNumber) }.getOrNull() ?: ""
                if (phone.isBlank()) return@collectLatest
                val current = viewModel.container.accountStore.settings.first()
                // Skipping an unchanged phone avoids a preferences write on every repeated ready
                // state.
                if (current.telegramPhone == phone) return@collectLatest
                DataStoreHelper.dataStore(viewModel.container.accountStore.context).edit(SaveTelegramPhone(phone))
            }
        }
}
