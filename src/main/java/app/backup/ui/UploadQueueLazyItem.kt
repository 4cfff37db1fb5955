/*
 * Wraps the backup card in a Surface with the theme's large shape and primary-container color, for
 * use as one item of a lazy list.
 */
package app.backup.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import net.lorvalor.media.data.TelegramUploadRateState
import net.lorvalor.media.data.UploadQueueSummary

/** List item wrapping [UploadQueueCard] in a large primary-container surface. */
class UploadQueueLazyItem(
    val onStart: () -> Unit,
    val onStop: () -> Unit,
    val summary: UploadQueueSummary,
    val progress: Float,
    val uploadedBytes: Long,
    val totalBytes: Long,
    val rateState: TelegramUploadRateState,
    val clock: MutableLongState,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        Surface(
            shape = MaterialTheme.shapes.large,
            color = MaterialTheme.colorScheme.primaryContainer,
        ) {
            // A new UploadQueueCard is built on each composition, with all eight values forwarded
            // in the same order. The trailing () draws it at once.
            UploadQueueCard(onStart, onStop, summary, progress, uploadedBytes, totalBytes, rateState, clock)()
        }
    }
}
