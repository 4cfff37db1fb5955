package app.sync

import kotlin.jvm.internal.Ref
import telegram.AuthInitial
import telegram.AuthStarting
import app.telegram.AuthState
import app.telegram.IdleState
import telegram.LoggingOut
import telegram.VerifyingSavedMessages

// True once the session has settled; starting, verifying and logging-out states mark that a client was seen.
internal fun sessionSettledCheck(
    hadClient: Ref.BooleanRef
): suspend (AuthState) -> Boolean = { state ->
    when (state) {
        AuthStarting,
        VerifyingSavedMessages,
        LoggingOut -> {
            // Remembers that a transient state was seen, so a later initial or idle state counts
            // as settled.
            hadClient.element = true
            false
        }
        // Initial or idle only counts as settled after a transient state.
        AuthInitial,
        IdleState -> hadClient.element
        else -> true
    }
}
