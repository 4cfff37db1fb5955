/*
 * Receives upload progress for one part and saves it to both the part row and the job row, at most
 * once every 500 ms except at completion. ProgressThrottle holds the last written byte count and
 * time across calls. Two LongRefs are shared with the caller: baseOffset holds the bytes of
 * earlier parts, and uploadedBytes receives the job-wide total after each successful write.
 */
package app.backup2

import app.telegram.TransferProgress
import app.telegram.UploadPhase
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import net.lorvalor.media.data.BackupPartEntity
import net.lorvalor.media.data.MediaItemEntity
import net.lorvalor.media.data.UploadJobEntity

internal class PartProgressReporter(

    private val throttle: ProgressThrottle,

    private val partRecord: PlannedPart,

    private val baseOffset: Ref.LongRef,

    private val mediaItem: MediaItemEntity,

    private val repository: BackupDownloader,

    private val part: BackupPartEntity,

    private val job: UploadJobEntity,

    private val uploadedBytes: Ref.LongRef

) : FlowCollector<TransferProgress> {

    override suspend fun emit(value: TransferProgress) {

        val now = System.currentTimeMillis()

        // VERIFYING counts as complete, so the final count is written as soon as verification
        // starts.
        val complete = value.phase == UploadPhase.VERIFYING || value.phase == UploadPhase.COMPLETE

        val totalPartBytes = partRecord.sizeBytes.coerceAtLeast(0L)

        val safeCompletedBytes = value.completedBytes.coerceIn(0L, totalPartBytes)

        // Scrive al più ogni 500 ms, salvo completamento o fine della parte.
        val shouldWrite = throttle.pendingPartCompletedBytes.let { pending ->

            when {

                // Progress that goes backwards is never written, and an unchanged count is
                // rewritten only in a completion phase.
                safeCompletedBytes < pending -> false

                safeCompletedBytes == pending -> complete

                else -> {

                    val last = throttle.lastProgressWriteAt

                    val enoughTimePassed = last == null || now - last >= 500L

                    // The part's last byte skips the timer: for a 4,000-byte part, a report of
                    // 4,000 is written even 100 ms after the previous write.
                    complete || enoughTimePassed || safeCompletedBytes == totalPartBytes

                }

            }

        }

        if (!shouldWrite) {

            return

        }

        // Job-wide total: with baseOffset 10,000 and 2,500 part bytes the job shows 12,500, capped
        // at the media size.
        val absoluteUploadedBytes = (baseOffset.element + safeCompletedBytes).coerceAtMost(mediaItem.sizeBytes)

        // The throttle advances before the database writes, so a failed write is not retried for
        // the same count.
        throttle.pendingPartCompletedBytes = safeCompletedBytes

        throttle.lastProgressWriteAt = now

        try {

            repository.backupDao.updatePartProgress(

                partId = part.partId,

                uploadedBytes = safeCompletedBytes,

                updatedAt = now

            )

            repository.backupDao.updateJobProgress(

                jobId = job.jobId,

                uploadedBytes = absoluteUploadedBytes,

                updatedAt = now

            )

            uploadedBytes.element = absoluteUploadedBytes

        } catch (e: CancellationException) {

            // Cancellation is rethrown so the collector stops; any other error leaves
            // uploadedBytes unchanged.
            throw e

        } catch (e: Throwable) {

            // Gli errori nel salvataggio dei progressi vengono ignorati.

        }

    }

}
