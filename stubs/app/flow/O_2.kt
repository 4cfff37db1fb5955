package app.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

/** kotlinx.coroutines.flow.FlowKt: l = first. */
object O_2 {
    suspend fun <T> l(flow: Flow<T>): T = flow.first()
}
