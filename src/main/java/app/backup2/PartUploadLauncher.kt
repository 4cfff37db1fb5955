/*
 * Wraps one part's progress state in a PartProgressReporter and collects the upload queue's
 * progress flow into it through ProgressSink, passing 10 and the operationId. It runs as the
 * progress coroutine that runPartUpload starts and later cancels.
 */
package app.backup2

import app.focus.ProgressSink
import kotlin.jvm.internal.Ref
import net.lorvalor.media.data.BackupPartEntity
import net.lorvalor.media.data.MediaItemEntity
import net.lorvalor.media.data.UploadJobEntity

internal suspend fun BackupDownloader.launchPartUpload(

    operationId: String,

    throttle: ProgressThrottle,

    partRecord: PlannedPart,

    baseOffset: Ref.LongRef,

    mediaItem: MediaItemEntity,

    part: BackupPartEntity,

    job: UploadJobEntity,

    uploadedBytes: Ref.LongRef

) {

    val reporter = PartProgressReporter(

        throttle = throttle,

        partRecord = partRecord,

        baseOffset = baseOffset,

        mediaItem = mediaItem,

        repository = this,

        part = part,

        job = job,

        uploadedBytes = uploadedBytes,

    )

    // This call suspends for as long as collection lasts, and runPartUpload ends it with cancel in
    // its finally block.
    telegramClient.uploadQueue.progressUpdates.collect(

        ProgressSink(10, reporter, operationId)

    )

}
