package app.ime

import androidx.compose.runtime.withFrameMillis
import kotlinx.coroutines.CoroutineScope

/**
 * Waits for one frame, then forwards every event of [source] to [holder].
 */
class EffectCollector(
    val source: SettingsFormat,
    val holder: TransferRunner,
) {
    suspend fun run(scope: CoroutineScope) {
        // Suspends until the next frame; the frame time is discarded.
        withFrameMillis(UnitFunction.longIgnorer)
        // A null event flow means nothing is collected.
        source.events()?.collect(MediaEffectHandlerLibraryKinds(0, holder))
    }
}
