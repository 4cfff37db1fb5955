/*
 * Builds the upload screen's lazy list: a status item driven by the queue summary, progress, byte
 * counts, rate state and clock, then the space-savings card, then either the queue listing or an
 * empty-queue message. Because the class is a (LazyListScope) -> Unit, an instance can be passed
 * directly as a lazy list's content block.
 */
package app.backup.ui

import android.graphics.Bitmap
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.MutableLongState
import net.lorvalor.media.data.SpaceSavingsStats
import net.lorvalor.media.data.TelegramUploadRateState
import net.lorvalor.media.data.UploadQueueSummary

class UploadQueueLazyContent(
    private val queueSummary: UploadQueueSummary,
    private val items: List<UploadQueueItem>,
    private val onStart: () -> Unit,
    private val onStop: () -> Unit,
    private val progress: Float,
    private val sentBytes: Long,
    private val totalBytes: Long,
    private val rateState: TelegramUploadRateState,
    private val clock: MutableLongState,
    private val savings: SpaceSavingsStats,
    private val onCleanup: () -> Unit,
    private val previews: Map<String, Bitmap>,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.item {
            // The item object is built with its inputs and then invoked with the LazyItemScope
            // receiver of this item block.
            UploadQueueLazyItem(
                onStart,
                onStop,
                queueSummary,
                progress,
                sentBytes,
                totalBytes,
                rateState,
                clock
            )(this)
        }
        scope.item {
            SpaceSavingsCard(savings, onCleanup)
        }
        if (queueSummary.total > 0) {
            scope.item {
                QueueSummaryHeader(queueSummary)
            }
            scope.item {
                QueueListTitle()
            }
            // Keys come from item.id, so ids must be unique within items, because a lazy list
            // rejects duplicate keys. Using fileType as the content type means compositions are
            // reused only between items of the same type.
            scope.itemsIndexed(
                items, {
                        _, item -> item.id
                },
                { _, item -> item.fileType },
            ) { _, item ->
                UploadQueueItemCard(item, previews)
            }
            // Only part of the queue is listed; note the remainder.
            if (queueSummary.total > items.size) {
                // For example, a total of 120 with 50 listed items adds the note, while a total
                // equal to the list size omits it.
                scope.item {
                    RemainingItemsNote(queueSummary, items)
                }
            }
        } else {
            scope.item {
                EmptyQueueMessage()
            }
        }
    }
}
