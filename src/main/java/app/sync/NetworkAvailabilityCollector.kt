package app.sync

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import app.telegram.AuthState

// Waits for the first auth state that passes the availability check.
internal fun TelegramSessionManager.awaitSessionSettled(
    hadClient: Ref.BooleanRef
): suspend CoroutineScope.() -> AuthState = {
    client.authState.first(networkAvailabilityCheck(hadClient))
}
