/*
 * Pending result of a successful send, holding the final message.
 */
package app.telegram

import org.drinkless.tdlib.TdApi

data class Succeeded(val message: TdApi.Message) : PendingResult
