/*
 * Fetches the signed-in user and their own private chat, with each request limited to 60 seconds.
 * It then stores both ids on the gateway and publishes a ReadyState. Any failure other than
 * outside cancellation clears the ids and publishes a recoverable AuthFailed instead.
 */
package app.telegram

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
import org.drinkless.tdlib.TdApi

internal class SavedMessagesResolver(private val gateway: TdlibGateway) {
    suspend fun resolve(scope: CoroutineScope) {
        try {
            val me = withTimeout(60_000L) { gateway.send<TdApi.User>(TdApi.GetMe()) }
            val chat =
                withTimeout(60_000L) { gateway.send<TdApi.Chat>(TdApi.CreatePrivateChat(me.id, false)) }
            // The chat must be private and its userId must equal me.id. Otherwise an ApiException
            // goes to the catch below.
            val selfId = (chat.type as? TdApi.ChatTypePrivate)
                ?.userId
                ?: throw ApiException("Self chat is not a private chat")
            if (selfId != me.id) {
                throw ApiException("TDLib resolved a private chat other than Saved Messages")
            }
            gateway.savedMessagesUserId = me.id
            gateway.savedMessagesChatId = chat.id
            // For displayName, both names are trimmed and blanks are dropped, so " A " and "" give
            // "A".
            gateway.state.value = ReadyState(
                userId = me.id,
                savedMessagesChatId = chat.id,
                displayName = listOf(me.firstName, me.lastName)
                    .mapNotNull { it.trim().takeIf(String::isNotEmpty) }
                    .joinToString(" "),
                username = me.usernames?.activeUsernames?.firstOrNull().orEmpty(),
                avatarPath = gateway.downloadAvatar(me),
                // Falls back to the raw number when it cannot be normalized
                phoneNumber = me.phoneNumber.orEmpty().takeIf(String::isNotBlank)
                    ?.let { runCatching { PhoneNumbers.normalizePhone(it) }.getOrDefault(it) }.orEmpty()
            )
        } catch (error: Throwable) {
            // A withTimeout expiry is also a CancellationException but is reported as a failure.
            // Other cancellations are rethrown so the coroutine still stops.
            if (error is CancellationException && error !is TimeoutCancellationException) throw error
            // Resetting to zero keeps ids from an earlier run from remaining.
            gateway.savedMessagesUserId = 0L; gateway.savedMessagesChatId = 0L
            gateway.state.value = AuthFailed(
                "Unable to resolve Saved Messages: ${error.message ?: error::class.java.simpleName}",
                (error as? ApiException)?.errorCode,
                recoverable = true
            )
        }
    }
}
