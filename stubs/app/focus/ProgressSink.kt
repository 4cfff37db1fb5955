package app.focus

import app.telegram.TransferProgress
import kotlinx.coroutines.flow.FlowCollector

/**
 * A flow collector that passes on to [downstream] only the transfer progress of the operation named
 * [key]. The kind is the R8 merge tag; the part-upload runner uses kind 10.
 */
class ProgressSink(
    private val kind: Int,
    private val downstream: FlowCollector<TransferProgress>,
    private val key: String,
) : FlowCollector<TransferProgress> {
    override suspend fun emit(value: TransferProgress) {
        if (value.operationId == key) downstream.emit(value)
    }
}
