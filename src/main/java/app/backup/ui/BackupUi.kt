package app.backup.ui

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.PhoneAndroid
import androidx.compose.material3.Card
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import net.lorvalor.media.data.MediaItemEntity
import net.lorvalor.media.data.SpaceSavingsStats
import net.lorvalor.media.data.TelegramUploadRateState
import net.lorvalor.media.data.UploadJobEntity
import net.lorvalor.media.data.UploadJobState
import net.lorvalor.media.data.UploadQueueSummary

/** Count badge of the upload queue (BackupUiKt.showStatusBadge, which TextFieldContent restarts); its body is SummaryLabel. */
@Composable
fun StatusBadge(label: String, count: Int, modifier: Modifier = Modifier, highlight: Boolean = false) {
    Surface(
        modifier = modifier,
        shape = MaterialTheme.shapes.medium,
        color = if (highlight) MaterialTheme.colorScheme.errorContainer else MaterialTheme.colorScheme.surfaceVariant,
    ) {
        SummaryLabel(label, count, highlight).invoke()
    }
}

/** A row of the queue: the job and its media item (name, kind, thumbnail). */
class UploadQueueItem(val job: UploadJobEntity, val media: MediaItemEntity?) {
    val id get() = job.jobId
    val fileType get() = media?.mediaKind
}

/** The progress lambda of the rate status (FloatOrZeroProvider). */
typealias ProgressProvider = FloatOrZeroProvider

/** Bytes per second of the running uploads, sampled by UploadSpeedCoroutine for the rate status. */
private val LocalUploadSpeed = compositionLocalOf { 0L }

/**
 * The Cloud tab's upload queue (UploadStatusContent restarts it): the Telegram backup card with its start and
 * stop buttons, progress, speed and rate limit, the space savings, the badges and the next tasks.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun showQueueSummary(
    jobs: List<UploadJobEntity>, summary: UploadQueueSummary, rate: TelegramUploadRateState, savings: SpaceSavingsStats,
    media: List<MediaItemEntity>, onStart: () -> Unit, onStop: () -> Unit, onCleanup: () -> Unit, modifier: Modifier = Modifier,
) {
    val items = remember(jobs, media) { media.associateBy { it.stableId }.let { byId -> jobs.map { UploadQueueItem(it, byId[it.mediaStableId]) } } }
    val previews = remember(items) {
        items.mapNotNull { item -> item.media?.thumbnailCachePath?.let { path -> BitmapFactory.decodeFile(path)?.let { item.job.mediaStableId to it } } }.toMap()
    }
    val sentBytes = jobs.sumOf { it.uploadedBytes }
    val totalBytes = jobs.sumOf { it.totalBytes }
    val clock = remember { mutableLongStateOf(System.currentTimeMillis()) }
    LaunchedEffect(clock, ClockTicker(clock) as suspend CoroutineScope.() -> Unit)
    val sampledBytes = remember { mutableLongStateOf(0L) }
    val sampledAt = remember { mutableLongStateOf(System.currentTimeMillis()) }
    val speed = remember { mutableLongStateOf(0L) }
    LaunchedEffect(sentBytes, summary, block = UploadSpeedCoroutine(sentBytes, summary, M.LongState(sampledBytes), M.LongState(sampledAt), M.LongState(speed), null) as suspend CoroutineScope.() -> Unit)
    CompositionLocalProvider(LocalUploadSpeed provides speed.longValue) {
        LazyColumn(
            modifier,
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            content = UploadQueueLazyContent(
                summary, items, onStart, onStop, if (totalBytes > 0) sentBytes.toFloat() / totalBytes else 0f, sentBytes, totalBytes, rate, clock,
                savings, onCleanup, previews,
            ),
        )
    }
}

/**
 * The upload speed and the Telegram rate limit (BackupUiKt.showRateLimitInfo, which UploadRateContent.java restarts):
 * its body is UploadRateContent, counting down to a flood wait's end or, when the window is full, to its reset.
 */
@Composable
fun TelegramRateStatus(rate: TelegramUploadRateState, nowMs: Long, progress: Float, active: Boolean) {
    // A window that has ended counts no starts.
    val window = if (nowMs >= rate.windowResetAtMillis) rate.copy(startedInWindow = 0) else rate
    val resumeAt = maxOf(rate.floodPausedUntilMillis, if (window.startedInWindow >= rate.maxStartsPerWindow) rate.windowResetAtMillis else 0L)
    UploadRateContent(active, progress, resumeAt > nowMs, window, LocalUploadSpeed.current, resumeAt - nowMs).invoke(runtime.Composer(currentComposer), 0)
}

/** The savings card with the one button that frees the space of all verified copies (BackupUiKt.showSpaceSavings). */
@Composable
fun SpaceSavingsCard(savings: SpaceSavingsStats, onCleanup: () -> Unit) {
    Card(Modifier.fillMaxWidth()) {
        RemovalSummaryContent(0, onCleanup, savings, savings.readyToRemoveCount > 0).invoke(runtime.Composer(currentComposer), 0)
    }
}

/** The label of the savings card's button: what it frees. */
class RemoveButtonLabel(val enabled: Boolean, val savings: SpaceSavingsStats) : functions.BiCallback {
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? = (composerArg as runtime.Composer).draw {
        Text(if (enabled) "Elimina copie verificate (${formatBytes(savings.readyToRemoveBytes)})" else "Nessuna copia da eliminare")
    }
}

/** The icon box at the head of the savings card (RemovalSummaryContent mode 1). */
object StaticContent {
    val summaryIcon: @Composable () -> Unit = { RemovalSummaryContent(1, Icons.Outlined.PhoneAndroid, null, true).invoke(runtime.Composer(currentComposer), 0) }
}

/** The active, waiting and error badges (SectionContent kind 0). */
@Composable
fun QueueSummaryHeader(summary: UploadQueueSummary) = SectionContent(0, summary).invoke(Unit)

/** The title above the next tasks: CloudScreenSingletons 14, through ToggleLambdas. */
@Composable
fun LazyItemScope.QueueListTitle() = ToggleLambdas.UpcomingTasksContent.lambda<@Composable LazyItemScope.() -> Unit>()(this)

/** A row of the queue's list: the item's thumbnail beside its job row. */
@Composable
fun UploadQueueItemCard(item: UploadQueueItem, previews: Map<String, Bitmap>) {
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
        previews[item.job.mediaStableId]?.let { Image(it.asImageBitmap(), null, Modifier.size(40.dp)) }
        showJobStatus(item.job, item.media?.displayName)
    }
}

/** The job row (BackupListItem's job kind draws it too): the item's name, its state and its bytes. */
@Composable
fun showJobStatus(job: UploadJobEntity, name: String?) {
    Card(Modifier.fillMaxWidth()) {
        Column(Modifier.padding(12.dp)) {
            Text(name ?: job.mediaStableId, maxLines = 1, style = MaterialTheme.typography.titleSmall)
            val state = when (job.state) {
                UploadJobState.COMPLETED -> "Completato"
                UploadJobState.FAILED -> "Errore"
                UploadJobState.CANCELLED -> "Annullato"
                UploadJobState.QUEUED -> "In coda"
                UploadJobState.RUNNING -> "In caricamento · ${formatBytes(job.uploadedBytes)} di ${formatBytes(job.totalBytes)}"
                UploadJobState.RETRY_WAIT -> "Nuovo tentativo in attesa"
            }
            Text(state, style = MaterialTheme.typography.bodySmall)
            job.lastError?.let { Text(it, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall) }
            if (job.state == UploadJobState.RUNNING && job.totalBytes > 0) {
                LinearProgressIndicator({ job.uploadedBytes.toFloat() / job.totalBytes }, Modifier.fillMaxWidth())
            }
        }
    }
}

/** How many tasks the list leaves out. */
@Composable
fun RemainingItemsNote(summary: UploadQueueSummary, items: List<UploadQueueItem>) =
    Text("e altre ${summary.total - items.size} attività in coda", style = MaterialTheme.typography.bodySmall)

/** The empty queue: CloudScreenSingletons 15, through ToggleLambdas. */
@Composable
fun LazyItemScope.EmptyQueueMessage() = ToggleLambdas.AllQuietContent.lambda<@Composable LazyItemScope.() -> Unit>()(this)

/** The start and stop buttons' labels: CloudScreenSingletons 12 and 13, through ToggleLambdas. */
object QueueButtonContents {
    val primary: @Composable RowScope.() -> Unit = ToggleLambdas.StartManualBackupContent.lambda()
    val secondary: @Composable RowScope.() -> Unit = ToggleLambdas.StopTransfersContent.lambda()
}
