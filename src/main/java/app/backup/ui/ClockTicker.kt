package app.backup.ui

import androidx.compose.runtime.MutableLongState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Writes the current wall-clock time into [sink] once per second until the coroutine is cancelled.
 */
class ClockTicker(private val sink: MutableLongState) : suspend (CoroutineScope) -> Unit {
    /**
     * Time is written once right away, then every second. delay is where cancellation ends the
     * loop.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        while (true) {
            sink.longValue = System.currentTimeMillis()
            delay(1_000L)
        }
    }
}
