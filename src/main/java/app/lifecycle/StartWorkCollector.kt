/*
 * Collects upstream into the scope via AppMode built with 1; LifecycleStateWorker runs this inside
 * withContext.
 */
package app.lifecycle

import androidx.compose.runtime.ProduceStateScope
import kotlinx.coroutines.flow.Flow

internal class StartWorkCollector(
    private val upstream: Flow<Any>,
    private val collector: ProduceStateScope<Any>
) {
  suspend operator fun invoke() {
    upstream.collect(AppMode(collector, 1))
  }
}
