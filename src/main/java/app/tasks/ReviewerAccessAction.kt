package app.tasks

import app.sync.UploadViewModel

/**
 * The Google Play reviewer sign-in ("ID revisore", "PIN revisore"; SettingsActionRef kinds 0 and 2). Its body
 * is lost; no reviewer account exists and the licence check stays in force, so every attempt is refused.
 */
class ReviewerAccessAction(
    private val reviewerId: String,
    private val pin: String,
    private val viewModel: UploadViewModel,
    completion: kotlin.coroutines.Continuation<Any?>?,
    flags: Int,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? = "Accesso revisore non disponibile"
}
