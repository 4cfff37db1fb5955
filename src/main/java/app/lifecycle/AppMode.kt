package app.lifecycle

import androidx.compose.runtime.ProduceStateScope
import kotlinx.coroutines.flow.FlowCollector

/** The collector collectAsStateWithLifecycle hands each value to: `{ value = it }` (R8 merged its kinds). */
internal class AppMode(private val scope: ProduceStateScope<Any>, private val kind: Int) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        scope.value = value
    }
}
