/*
 * Carries out one of two settings actions chosen by kind and returns the notice text to show. Kind
 * 0 saves a folder rule for the sanitized path, with the payload as its action. Any other kind
 * treats the payload as a phone number: it stores the number, resets the Telegram client when it
 * is logged out, idle or failed, waits for a phone prompt and submits the number. The two task
 * classes below wrap the phone step and the later login answers as suspending lambdas.
 */
package app.sync

import androidx.datastore.preferences.core.edit
import app.backup3.DataStoreHelper
import app.backup3.SaveTelegramPhone
import app.telegram.AuthFailed
import app.telegram.IdleState
import app.telegram.LoggedOutState
import app.telegram.PhoneNumbers
import app.telegram.isReadyForPhone
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeout
import net.lorvalor.media.data.FolderRuleAction
import net.lorvalor.media.data.FolderRuleEntity
import net.lorvalor.media.data.LorvalorCaptionCodec

internal class FolderRuleSave(private val kind: Int, private val viewModel: UploadViewModel, private val payload: Any, private val path: String? = null) {
    suspend operator fun invoke(): String {
            when (kind) {
                0 -> {
                    val relativePath = LorvalorCaptionCodec.sanitizeRelativePath(path.orEmpty())
                    // require throws IllegalArgumentException with this text, which a caller such
                    // as BusyScope shows as the notice.
                    require(relativePath.isNotBlank()) { "Inserisci una cartella" }
                    val now = System.currentTimeMillis()
                    viewModel.repository.dao.upsertFolderRule(
                        FolderRuleEntity(
                            normalizedPath = relativePath,
                            action = payload as FolderRuleAction,
                            createdAt = now,
                            updatedAt = now
                        )
                    )
                    return "Regola cartella salvata"
                }
                else -> {
                    // Normalizing before saving keeps the stored phone in the same form that
                    // FolderLookup writes.
                    val phone = PhoneNumbers.normalizePhone(payload as String)
                    DataStoreHelper.dataStore(viewModel.container.accountStore.context).edit(SaveTelegramPhone(phone))
                    val current = viewModel.container.telegramClient.authState.value
                    // A logged-out or idle client goes through handleLogout and a failed one is
                    // shut down before the wait below looks for the phone prompt.
                    if (current == LoggedOutState || current == IdleState) {
                        viewModel.container.handleLogout()
                    } else if (current is AuthFailed) {
                        viewModel.container.shutdownClient()
                    }
                    // Throws TimeoutCancellationException if neither a phone prompt nor a failure
                    // appears within 30 seconds.
                    val state = withTimeout(30_000L) {
                        viewModel.container.telegramClient.authState.first {
                            isReadyForPhone(it) || it is AuthFailed
                        }
                    }
                    // If the wait ended on AuthFailed, this throws IllegalStateException with the
                    // failure message or the fallback text.
                    check(isReadyForPhone(state)) { (state as? AuthFailed)?.message ?: "Telegram non è pronto per il numero" }
                    viewModel.container.telegramClient.sendPhoneNumber(phone)
                    return "Codice Telegram richiesto"
                }
            }
        }
}

/** Sends the phone number to Telegram: FolderRuleSave's login branch. */
class PhoneSubmitTask(
    completion: kotlin.coroutines.Continuation<Any?>?,
    private val phone: String,
    private val viewModel: UploadViewModel,
) : suspend () -> Any? {
    /**
     * Any kind other than 0 takes the phone branch, so 1 routes here.
     */
    override suspend fun invoke(): Any? = FolderRuleSave(1, viewModel, phone)()
}

/** Sends a login answer to Telegram: kind 2 the code, 3 the e-mail address, 4 its code, 5 the password. */
class TelegramSubmitTask(
    private val viewModel: UploadViewModel,
    private val text: String,
    completion: kotlin.coroutines.Continuation<Any?>?,
    private val kind: Int,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        val gateway = viewModel.container.telegramClient
        when (kind) {
            2 -> gateway.submitAuthenticationCode(text)
            3 -> gateway.submitEmailAddress(text)
            4 -> gateway.submitEmailCode(text)
            else -> gateway.submitPassword(text)
        }
        // Always returns null, leaving no message for the caller to show.
        return null
    }
}
