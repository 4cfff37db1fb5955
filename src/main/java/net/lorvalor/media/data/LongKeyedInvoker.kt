/*
 * Pairs one Long key with a selector so a single callback type can run keyed job queries or act as
 * a predicate. Selectors 0 to 3 pass the key with a DbConnection. The others compare the input
 * against the key.
 */
package net.lorvalor.media.data

import callback.TextCallback
import database.DbConnection
import org.drinkless.tdlib.TdApi

class LongKeyedInvoker(
    @JvmField val key: Long,
    @JvmField val selector: Int,
) : TextCallback {
    override fun invoke(input: Any?): Any? {
        return when (selector) {
            0 -> BackupDao_Impl.execPruneFinishedJobs(key, input as DbConnection)
            1 -> BackupDao_Impl.execRetryFailedJobs(key, input as DbConnection)
            2 -> BackupDao_Impl.execResumeNetworkWaitingJobs(key, input as DbConnection)
            3 -> BackupDao_Impl.execEarliestDeferredAttempt(key, input as DbConnection)
            4 -> (input as RemoteReferenceEntity).let { remote -> remote.telegramAccountId == key && remote.verificationState != RemoteVerificationState.FAILED }
            // Passes entries whose numeric value is below the key, for example value 5 with key
            // 10.
            5 -> (input as Map.Entry<*, *>).let { entry -> ((entry.value as Number).toLong() < key) }
            else -> (input as TdApi.Message).let { message -> message.chatId == key }
        }
    }
}
