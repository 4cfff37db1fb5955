/*
 * Runs the collecting worker each time the lifecycle reaches minState and cancels it when the
 * lifecycle drops below; it does nothing once destroyed.
 */
package app.lifecycle

import androidx.compose.runtime.ProduceStateScope
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.Flow

internal class RepeatOnLifecycleRunner(
    private val lifecycle: Lifecycle,
    private val minState: Lifecycle.State,
    private val context: CoroutineContext,
    private val flow: Flow<Any>
) {
  suspend operator fun invoke(scope: ProduceStateScope<Any>) {
    val worker =
        LifecycleStateWorker(context, flow, scope)
    // INITIALIZED fails with IllegalArgumentException before any lifecycle work starts.
    require(minState !== Lifecycle.State.INITIALIZED) {
      "repeatOnLifecycle cannot start work with the INITIALIZED lifecycle state."
    }
    if (lifecycle.currentState === Lifecycle.State.DESTROYED) {
      return
    }
    lifecycle.repeatOnLifecycle(minState) { worker() }
  }
}
