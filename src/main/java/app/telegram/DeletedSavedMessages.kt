/*
 * Bundles message IDs with the account and chat they belong to.
 */
package app.telegram

data class DeletedSavedMessages(
    val telegramAccountId: Long,
    val chatId: Long,
    val messageIds: List<Long>
)
