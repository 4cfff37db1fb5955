package app.sync

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import app.telegram.AuthState

// Waits for the first auth state that shows the session settled.
internal fun TelegramSessionManager.awaitSessionSettled(
    hadClient: Ref.BooleanRef
): suspend CoroutineScope.() -> AuthState = {
    client.authState.first(sessionSettledCheck(hadClient))
}
