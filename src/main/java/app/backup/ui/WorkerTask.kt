/*
 * Dispatches one deferred action on an untyped target, chosen by an integer kind. The actions are
 * small getters, database helper construction, job cancellation with a reset and reschedule of
 * stored work, and, for every kind above 10, a full bitmap decode. The decode reads one buffered
 * source three times: a peeked bounds pass, an optional peeked EXIF orientation pass, and the real
 * decode. After each pass it rethrows any read error recorded by the exception-catching wrapper.
 * From the bounds and the requested size it chooses sample size and density scaling, then applies
 * any flip or rotation on a new bitmap and wraps the result with a sampled flag.
 */
package app.backup.ui

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.Context
import android.content.res.Resources
import android.database.sqlite.SQLiteOpenHelper
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.ColorSpace
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import androidx.room.U_2
import androidx.work.impl.WorkDatabase
import bufio.DataSourceInputStream
import bufio.PeekDataSource
import closeables.Closeables
import decode.BitmapDecoder
import decode.DecodeResult
import decode.ExceptionCatchingSource
import decode.ExifData
import decode.ExifInputStream
import decode.ExifSupport
import decode.Paints
import decode.ResourceMetadata
import errors.NoBranchMatchedException
import exif.ExifReader
import functions.Thunk
import imageloader.ImageLoaderCore
import iobuffers.Buffers
import jobs.JobSchedulerApi
import jobs.SystemJobs
import mathutils.Rounding
import request.RequestDefaults
import sizeutils.Dimensions
import sizing.TargetSize
import sqlite.DatabaseRef
import sqlite.LazyOpenHelper
import sqlite.OpenHelper
import state.CounterHolder
import workdb.MemoryDatabaseOpener
import workimpl.Schedulers
import workimpl.WorkManagerCore
import workimpl.WorkProcessor
import workutils.TaskRunner
import java.io.File
import java.util.concurrent.Callable

/** Runs one of several deferred actions on [target], chosen by [kind]. */
class WorkerTask(val kind: Int, val target: Any?) : Thunk {

    /**
     * Casts target to the type that kind expects, so a mismatched target throws
     * ClassCastException. Kinds with only side effects return Unit, and every kind above 10
     * decodes a bitmap.
     */
    override fun invoke(): Any? {
        val unit = Unit
        val value = target
        when (kind) {
            0 -> return (value as List<*>).size
            // The counter's state value is read as a Number and narrowed with toInt, so a
            // fractional value is truncated.
            1 -> return ((value as CounterHolder).countState.value as Number).toInt()
            // Passes the SQLite in-memory database name, so the result is not backed by a file.
            2 -> return (value as MemoryDatabaseOpener).open(":memory:")
            3 -> {
                val config = value as LazyOpenHelper
                val helper: SQLiteOpenHelper
                // The no-backup directory is used only when a name is present and the flag is set.
                // A null name goes to the else branch, which passes the null name through
                // unchanged.
                if (config.name != null && config.useNoBackupDirectory) {
                    val context: Context = config.context
                    val noBackupFilesDir = context.noBackupFilesDir
                    val absolutePath = File(noBackupFilesDir, config.name).absolutePath
                    helper = OpenHelper(config.context, absolutePath, DatabaseRef(0), config.callback, config.allowDataLossOnRecovery)
                } else {
                    helper = OpenHelper(config.context, config.name, DatabaseRef(0), config.callback, config.allowDataLossOnRecovery)
                }
                // The write-ahead logging setting is applied to the new helper before it is
                // returned, on both branches.
                helper.setWriteAheadLoggingEnabled(config.writeAheadLoggingEnabled)
                return helper
            }
            4 -> {
                val processor = value as WorkProcessor
                TaskRunner.run(processor)
                return unit
            }
            5 -> {
                val workManager = value as WorkManagerCore
                val sdk = Build.VERSION.SDK_INT
                val tag = SystemJobs.TAG
                val context: Context = workManager.context
                // On API level 34 or higher, an extra cancelAll runs on the scheduler from
                // JobSchedulerApi before the per-job cancellation below. Older levels rely only on
                // that loop.
                if (sdk >= 34) {
                    JobSchedulerApi.getScheduler(context).cancelAll()
                }
                val jobScheduler = context.getSystemService("jobscheduler") as JobScheduler?
                val pendingJobs = SystemJobs.getPendingJobs(context, jobScheduler)
                // A null or empty pending list skips the loop. Otherwise each pending job is cast
                // to JobInfo and cancelled by its id, one at a time.
                if (pendingJobs != null && !pendingJobs.isEmpty()) {
                    val size = pendingJobs.size
                    var index = 0
                    while (index < size) {
                        val job = pendingJobs[index]
                        index++
                        SystemJobs.cancelJob(jobScheduler, (job as JobInfo).id)
                    }
                }
                val workDatabase: WorkDatabase = workManager.workDatabase
                val workSpecs = workDatabase.g()
                val database = workSpecs.database
                // Confirms the caller is not inside a suspending transaction before a blocking
                // transaction is started on the same database.
                database.assertNotSuspendingTransaction()
                val resetStatement = workSpecs.resetStatement
                val statement = resetStatement.a()
                // In the inner finally, endTransaction always runs and commits only if
                // setTransactionSuccessful was reached. The outer finally passes the statement to
                // resetStatement.c even when the update or the transaction throws.
                try {
                    database.beginTransaction()
                    try {
                        statement.executeUpdate()
                        database.setTransactionSuccessful()
                    } finally {
                        database.endTransaction()
                    }
                } finally {
                    resetStatement.c(statement)
                }
                // Scheduling runs only after the reset update has committed, so the schedulers
                // read the updated rows.
                Schedulers.schedule(workManager.configuration, workDatabase, workManager.schedulers)
                return unit
            }
            6 -> {
                (value as Runnable).run()
                return unit
            }
            // Returns whatever the callable produces; any exception it throws propagates to the
            // caller unchanged.
            7 -> return (value as Callable<*>).call()
            8 -> {
                val sharedStatement = value as U_2
                val sql = sharedStatement.b()
                return sharedStatement.a.compileStatement(sql)
            }
            // Kind 9 returns the target itself without any cast.
            9 -> return value
            10 -> return (value as ImageLoaderCore).defaultsLazy.value as RequestDefaults
            else -> {
                val options = BitmapFactory.Options()
                val decoder = value as BitmapDecoder
                val source = decoder.source
                // The raw source is wrapped so read failures are recorded on
                // exceptionSource.exception. That field is checked after each of the three passes
                // below.
                val exceptionSource = ExceptionCatchingSource(source.source())
                val bufferedSource = Buffers.buffer(exceptionSource)
                // Read only the bounds from a peeked copy so the source can be decoded again.
                options.inJustDecodeBounds = true
                val boundsSource = Buffers.buffer(PeekDataSource(bufferedSource))
                BitmapFactory.decodeStream(DataSourceInputStream(boundsSource), null, options)
                // A read failure during the bounds pass is rethrown before any decode option is
                // chosen.
                val boundsError = exceptionSource.exception
                if (boundsError != null) {
                    throw boundsError
                }
                options.inJustDecodeBounds = false
                val paint: Paint = Paints.PAINT
                val outMimeType = options.outMimeType
                val mimeTypes = ExifSupport.SUPPORTED_MIME_TYPES
                // The EXIF policy ordinal picks the orientation handling. Ordinal 0 yields NONE.
                // Ordinal 1 reads EXIF only when the bounds pass reported a MIME type in
                // SUPPORTED_MIME_TYPES. Ordinal 2 reads it regardless of type. Any other ordinal
                // throws.
                val ordinal = decoder.exifPolicy.ordinal
                val exifData: ExifData = run exif@{
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            if (ordinal != 2) {
                                throw NoBranchMatchedException(0)
                            }
                        } else if (outMimeType == null || !ExifSupport.SUPPORTED_MIME_TYPES.contains(outMimeType)) {
                            return@exif ExifData.NONE
                        }
                        val verbose = ExifReader.verbose
                        // EXIF is read through a second peek, so its bytes stay in bufferedSource
                        // for the final decode.
                        val exifBuffer = Buffers.buffer(PeekDataSource(bufferedSource))
                        val exifStream = DataSourceInputStream(exifBuffer)
                        val exifInput = ExifInputStream(exifStream)
                        val exifReader = ExifReader(exifInput)
                        // The Orientation tag is read twice, each time falling back to 1 when it
                        // is missing or fails to parse. Both reads therefore yield the same value:
                        // one is used for the flip and one for the rotation.
                        val flipAttribute = exifReader.getAttribute("Orientation")
                        val flipOrientation: Int
                        if (flipAttribute != null) {
                            flipOrientation = try {
                                flipAttribute.getIntValue(exifReader.byteOrder)
                            } catch (e: NumberFormatException) {
                                1
                            }
                        } else {
                            flipOrientation = 1
                        }
                        // Orientations 2, 4, 5 and 7 are mirrored. Combined with the mapping
                        // below, 7 means flipped plus 90 degrees, 5 means flipped plus 270, and 3
                        // means 180 degrees with no flip.
                        val isFlipped = flipOrientation == 2 || flipOrientation == 7 || flipOrientation == 4 || flipOrientation == 5
                        val rotationAttribute = exifReader.getAttribute("Orientation")
                        val rotationOrientation: Int
                        if (rotationAttribute != null) {
                            rotationOrientation = try {
                                rotationAttribute.getIntValue(exifReader.byteOrder)
                            } catch (e: NumberFormatException) {
                                1
                            }
                        } else {
                            rotationOrientation = 1
                        }
                        val rotationDegrees = when (rotationOrientation) {
                            3, 4 -> 180
                            5, 8 -> 270
                            6, 7 -> 90
                            else -> 0
                        }
                        ExifData(isFlipped, rotationDegrees)
                    } else {
                        ExifData.NONE
                    }
                }
                // A read failure during the EXIF pass is rethrown before the real decode starts.
                val exifError = exceptionSource.exception
                if (exifError != null) {
                    throw exifError
                }
                options.inMutable = false
                val requestOptions = decoder.options
                val colorSpace: ColorSpace? = requestOptions.colorSpace
                if (colorSpace != null) {
                    options.inPreferredColorSpace = colorSpace
                }
                options.inPremultiplied = requestOptions.premultipliedAlpha
                val rotation = exifData.rotationDegrees
                var config = requestOptions.config
                val flipped = exifData.isFlipped
                // Any flip or rotation replaces a null or HARDWARE config with ARGB_8888. Because
                // of this, the bitmap redrawn through a Canvas below never decodes with either of
                // those configs.
                if ((flipped || rotation > 0) && (config == null || config == Bitmap.Config.HARDWARE)) {
                    config = Bitmap.Config.ARGB_8888
                }
                // RGB_565 is chosen only for JPEG input, only when allowed, and only when the
                // config is ARGB_8888 at this point.
                if (requestOptions.allowRgb565 && config == Bitmap.Config.ARGB_8888
                    && options.outMimeType == "image/jpeg") {
                    config = Bitmap.Config.RGB_565
                }
                val outConfig = options.outConfig
                val halfFloat = Bitmap.Config.RGBA_F16
                // RGBA_F16 is kept when the bounds pass reported it, unless HARDWARE was
                // requested.
                options.inPreferredConfig = if (outConfig == halfFloat && config != Bitmap.Config.HARDWARE) halfFloat else config
                val metadata = source.metadata()
                val isResource = metadata is ResourceMetadata
                val context: Context = requestOptions.context
                val size = requestOptions.size
                // A resource requested at original size is never subsampled. BitmapFactory scales
                // it from the resource density to the display density instead.
                if (isResource && size == TargetSize.ORIGINAL) {
                    options.inSampleSize = 1
                    options.inScaled = true
                    options.inDensity = (metadata as ResourceMetadata).density
                    options.inTargetDensity = context.resources.displayMetrics.densityDpi
                } else {
                    // Sampling and scaling are computed only when both bounds are positive.
                    // Otherwise the image decodes at full size with no density scaling.
                    var outWidth = options.outWidth
                    if (outWidth > 0) {
                        val outHeight = options.outHeight
                        if (outHeight > 0) {
                            val srcWidth: Int
                            // For 90 or 270 degree rotation the source dimensions are swapped, so
                            // they are compared with the target in displayed orientation. Example:
                            // a 4000x3000 image rotated 90 degrees gives srcWidth 3000 and a
                            // height of 4000.
                            if (rotation != 90 && rotation != 270) {
                                srcWidth = outWidth
                            } else {
                                srcWidth = outHeight
                            }
                            // From here on outWidth holds the source height.
                            if (rotation != 90 && rotation != 270) {
                                outWidth = outHeight
                            }
                            val original = TargetSize.ORIGINAL
                            val isOriginal = size == original
                            val scale = requestOptions.scale
                            val dstWidth: Int
                            if (isOriginal) {
                                dstWidth = srcWidth
                            } else {
                                dstWidth = Dimensions.toPx(size.width, scale)
                            }
                            val dstHeight: Int
                            if (size == original) {
                                dstHeight = outWidth
                            } else {
                                dstHeight = Dimensions.toPx(size.height, scale)
                            }
                            // Integer ratios are rounded down to a power of two. Example:
                            // 4000/1000 = 4 stays 4, and 3000/1000 = 3 becomes 2. A target larger
                            // than the source gives 0, which the clamp below raises to 1.
                            val widthRatio = Integer.highestOneBit(srcWidth / dstWidth)
                            val heightRatio = Integer.highestOneBit(outWidth / dstHeight)
                            val sampleOrdinal = scale.ordinal
                            var sampleSize: Int
                            // Scale ordinal 0 takes the smaller power-of-two ratio and ordinal 1
                            // the larger. Any other ordinal throws.
                            if (sampleOrdinal != 0) {
                                if (sampleOrdinal != 1) {
                                    throw NoBranchMatchedException(0)
                                }
                                sampleSize = Math.max(widthRatio, heightRatio)
                            } else {
                                sampleSize = Math.min(widthRatio, heightRatio)
                            }
                            if (sampleSize < 1) {
                                sampleSize = 1
                            }
                            options.inSampleSize = sampleSize
                            // Worked example: a 4000x3000 source with a 1000x1000 target and
                            // ordinal 0 gives sample 2. The scales are 1000/2000 = 0.5 and
                            // 1000/1500 ≈ 0.667, and the larger one is taken. So the 2000x1500
                            // sampled image is scaled to about 1333x1000.
                            val sample = sampleSize.toDouble()
                            val widthScale = dstWidth / (srcWidth / sample)
                            val heightScale = dstHeight / (outWidth / sample)
                            val scaleOrdinal = scale.ordinal
                            var multiplier: Double
                            if (scaleOrdinal != 0) {
                                if (scaleOrdinal != 1) {
                                    throw NoBranchMatchedException(0)
                                }
                                multiplier = Math.min(widthScale, heightScale)
                            } else {
                                multiplier = Math.max(widthScale, heightScale)
                            }
                            // When inexact size is allowed, upscaling is capped at 1.0. The
                            // sampled image is then never enlarged, and inScaled ends up false.
                            if (requestOptions.allowInexactSize && multiplier > 1.0) {
                                multiplier = 1.0
                            }
                            val unscaled = multiplier == 1.0
                            options.inScaled = !unscaled
                            // BitmapFactory scales by inTargetDensity divided by inDensity, so the
                            // multiplier is stored as that ratio. One side is pinned at
                            // Int.MAX_VALUE so the other stays in Int range. Example: 0.5 gives a
                            // target density of about 1073741824 against MAX_VALUE.
                            if (!unscaled) {
                                if (multiplier > 1.0) {
                                    options.inDensity = Rounding.roundToInt(Int.MAX_VALUE / multiplier)
                                    options.inTargetDensity = Int.MAX_VALUE
                                } else {
                                    options.inDensity = Int.MAX_VALUE
                                    options.inTargetDensity = Rounding.roundToInt(Int.MAX_VALUE * multiplier)
                                }
                            }
                        } else {
                            options.inSampleSize = 1
                            options.inScaled = false
                        }
                    } else {
                        options.inSampleSize = 1
                        options.inScaled = false
                    }
                }
                var bitmap: Bitmap?
                try {
                    // The final decode consumes bufferedSource itself. If it throws, the source is
                    // closed through Closeables.closeFinally with that error before the error
                    // propagates.
                    bitmap = BitmapFactory.decodeStream(DataSourceInputStream(bufferedSource), null, options)
                } catch (e: Throwable) {
                    try {
                        throw e
                    } finally {
                        Closeables.closeFinally(bufferedSource, e)
                    }
                }
                bufferedSource.close()
                // A read failure recorded during the full decode is thrown before the null-bitmap
                // check, so it takes precedence over that check.
                val decodeError = exceptionSource.exception
                if (decodeError != null) {
                    throw decodeError
                }
                if (bitmap == null) {
                    throw IllegalStateException("BitmapFactory returned a null bitmap. Often this means BitmapFactory could not decode the image data read from the input source (e.g. network, disk, or memory) as it's not encoded as a valid image format.")
                }
                // The display density is set on the bitmap before any transform or wrapping.
                bitmap.density = context.resources.displayMetrics.densityDpi
                if (flipped || rotation > 0) {
                    val matrix = Matrix()
                    // Mirroring is applied before rotation, both about the centre. mapRect then
                    // finds where the transformed bounds land, and postTranslate shifts them to
                    // the origin. Example: a 400x300 bitmap rotated 90 degrees about (200,150)
                    // maps to left 50 and top -50, so it is moved by (-50, 50) onto a 300x400
                    // bitmap.
                    val centerX = bitmap.width / 2.0f
                    val centerY = bitmap.height / 2.0f
                    if (flipped) {
                        matrix.postScale(-1.0f, 1.0f, centerX, centerY)
                    }
                    if (rotation > 0) {
                        matrix.postRotate(rotation.toFloat(), centerX, centerY)
                    }
                    val width = bitmap.width.toFloat()
                    val height = bitmap.height.toFloat()
                    val bounds = RectF(0.0f, 0.0f, width, height)
                    matrix.mapRect(bounds)
                    val left = bounds.left
                    if (left != 0.0f || bounds.top != 0.0f) {
                        matrix.postTranslate(-left, -bounds.top)
                    }
                    val transformed: Bitmap
                    // Only 90 and 270 degree rotations swap the output width and height. A flip
                    // alone or a 180 degree turn keeps the size. A null bitmap config falls back
                    // to ARGB_8888.
                    if (rotation != 90 && rotation != 270) {
                        val bitmapWidth = bitmap.width
                        val bitmapHeight = bitmap.height
                        val bitmapConfig = bitmap.config
                        transformed = Bitmap.createBitmap(bitmapWidth, bitmapHeight,
                            bitmapConfig ?: Bitmap.Config.ARGB_8888)
                    } else {
                        val bitmapHeight = bitmap.height
                        val bitmapWidth = bitmap.width
                        val bitmapConfig = bitmap.config
                        transformed = Bitmap.createBitmap(bitmapHeight, bitmapWidth,
                            bitmapConfig ?: Bitmap.Config.ARGB_8888)
                    }
                    Canvas(transformed).drawBitmap(bitmap, matrix, Paints.PAINT)
                    // The decoded bitmap is recycled once drawn, and only the transformed copy
                    // continues to the result.
                    bitmap.recycle()
                    bitmap = transformed
                }
                val resources: Resources = context.resources
                val drawable = BitmapDrawable(resources, bitmap)
                // The result counts as sampled when the sample size exceeds 1 or density scaling
                // was enabled, including resource density scaling.
                val isSampled = options.inSampleSize > 1 || options.inScaled
                return DecodeResult(drawable, isSampled)
            }
        }
    }
}
