package app.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

/** kotlinx.coroutines.flow.FlowKt: first. */
object Util {
    suspend fun <T> first(flow: Flow<T>): T = flow.first()
}
