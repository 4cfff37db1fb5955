package app.sync

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

// Esegue la richiesta per la chiave e la toglie sempre dalle chiavi in attesa, anche in caso di errore.
class PendingKeyRemover(
    completion: Continuation<Unit?>?,
    private val key: String,
    private val owner: UploadViewModel,
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(p1: CoroutineScope): Any? {
        try {
            // Behind the licence, as every remote read; a failed request (no licence, the Telegram
            // copy gone) leaves the tile's placeholder.
            runCatching {
                owner.requireTelegramLogin()
                // The returned URI is not used here.
                owner.repository.getLocalContentUri(key)
            }
        } finally {
            // finally also runs on cancellation, so the key never stays in pendingKeys.
            owner.pendingKeys.remove(key)
        }
        return Unit
    }
}

typealias ItemPrefetchTask = PendingKeyRemover
