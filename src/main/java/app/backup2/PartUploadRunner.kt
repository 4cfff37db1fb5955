/*
 * Uploads one planned part of a media item while a sibling coroutine saves its progress. Inside
 * coroutineScope the progress collector starts first and the upload runs next. The collector is
 * then cancelled whether the upload returns or throws, and the scope yields the UploadedPart.
 */
package app.backup2

import android.net.Uri
import app.telegram.UploadPartRequest
import app.telegram.UploadedPart
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import net.lorvalor.media.data.BackupPartEntity
import net.lorvalor.media.data.MediaItemEntity
import net.lorvalor.media.data.UploadJobEntity

internal suspend fun BackupDownloader.runPartUpload(

    operationId: String,

    mediaItem: MediaItemEntity,

    uri: Uri,

    partRecord: PlannedPart,

    caption: String,

    thumbnail: File?,

    plan: MultipartPlan,

    baseOffset: Ref.LongRef,

    part: BackupPartEntity,

    job: UploadJobEntity,

    uploadedBytes: Ref.LongRef

): UploadedPart = coroutineScope {

    val throttle = ProgressThrottle(6)

    // -1 is below any clamped byte count, so the first report, even one of 0 bytes, passes the
    // backwards check and is written at once because no write time exists yet.
    throttle.pendingPartCompletedBytes = -1L

    // UNDISPATCHED runs the collector up to its first suspension right here, so collection has
    // already begun before uploadPart is called.
    val progressJob = async(start = CoroutineStart.UNDISPATCHED) {

        launchPartUpload(

            operationId = operationId,

            throttle = throttle,

            partRecord = partRecord,

            baseOffset = baseOffset,

            mediaItem = mediaItem,

            part = part,

            job = job,

            uploadedBytes = uploadedBytes

        )

    }

    try {

        // multipartId is sent only when the plan has more than one part, and single-part uploads
        // pass null.
        telegramClient.uploadPart(

            UploadPartRequest(

                operationId = operationId,

                stableId = mediaItem.stableId,

                contentUri = uri.toString(),

                sourceOffsetBytes = partRecord.byteOffset,

                sourceLengthBytes = partRecord.sizeBytes,

                expectedSha256 = partRecord.sha256,

                fileName = partRecord.telegramFileName,

                mimeType = mediaItem.mimeType,

                caption = caption,

                thumbnailPath = thumbnail?.absolutePath,

                multipartId = plan.multipartId.takeIf { plan.parts.size > 1 },

                partIndex = partRecord.index,

                totalParts = partRecord.totalParts

            )

        )

    } finally {

        // coroutineScope waits for its children, so the collector must be cancelled before the
        // function can return.
        progressJob.cancel()

    }

}
