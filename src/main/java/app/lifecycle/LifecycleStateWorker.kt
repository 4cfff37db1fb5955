/*
 * Collects a flow into a produce-state scope, either directly in the caller's coroutine through an
 * AppMode built with 0, or under the given context through StartWorkCollector, which uses 1.
 */
package app.lifecycle

import androidx.compose.runtime.ProduceStateScope
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

internal class LifecycleStateWorker(
    private val context: CoroutineContext,
    private val flow: Flow<Any>,
    private val scope: ProduceStateScope<Any>
) {
  suspend operator fun invoke() {
    // Collect in place unless a separate context was requested.
    if (context == EmptyCoroutineContext) {
      flow.collect(AppMode(scope, 0))
    } else {
      withContext(context) { StartWorkCollector(flow, scope).invoke() }
    }
  }
}
