package app.gallery

// R8-merged library internals that sat in GalleryHelpers.kt (WindowCompat, media3 HEIF sniffing and
// BitmapUtil, WorkManager, OkHttp CacheControl, Room DBUtil, Compose text/scroll helpers, RecyclerView,
// Coil, concurrent-futures), moved here unchanged so the gallery builds; excluded-sources.txt says why.

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.os.Build
import android.text.Spannable
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import android.view.Window
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.AndroidEdgeEffectOverscrollEffect
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.NoOpOverscrollEffect
import androidx.compose.foundation.OverscrollEffect
import androidx.compose.foundation.background
import androidx.compose.foundation.clipScrollableContainer
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.gestures.BringIntoViewSpec
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.overscroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.unit.dp
import androidx.concurrent.futures.AbstractResolvableFuture
import androidx.exifinterface.media.ExifInterface
import androidx.media3.common.util.ParsableByteArray
import androidx.media3.extractor.ExtractorInput
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.room.PooledConnection
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.TransactionElement
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import androidx.work.Configuration
import androidx.work.Data
import androidx.work.ForegroundInfo
import androidx.work.Logger
import androidx.work.impl.Scheduler
import androidx.work.impl.WorkContinuationImpl
import androidx.work.impl.WorkDatabase
import androidx.work.impl.model.WorkSpec
import coil.size.Scale
import java.io.ByteArrayInputStream
import java.io.File
import java.io.IOException
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlinx.coroutines.withContext
import net.lorvalor.media.data.BackupState
import net.lorvalor.media.data.LocalAvailability
import net.lorvalor.media.data.MediaItemEntity
import okhttp3.CacheControl
import okhttp3.Headers
import okhttp3.internal.toNonNegativeInt


@Suppress("DEPRECATION")
fun hideSystemBars(window: android.view.Window) {
    // Below API 30, only the three layout flags are ORed in, keeping any flags already set.
    if (Build.VERSION.SDK_INT >= 35) SystemBarsCompat.applyApi35(window)
    else if (Build.VERSION.SDK_INT >= 30) SystemBarsCompat.applyApi30(window)
    else
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
}

// Sniffs an ftyp box with the heic brand; with force set, also requires a later mpvd box.
fun containsMoovAtom(source: ExtractorInput, force: Boolean): Boolean {
    // Only the first 8 header bytes are read per box, and a 64-bit size takes the other 8, so 16
    // bytes is the largest header this loop needs.
    val headerBuffer = ParsableByteArray(16)
    var truncatedAtom = true
    while (true) {
        // Peeking never consumes input, so everything read here is still there for the extractor
        // afterwards.
        headerBuffer.reset(8)
        // End of input before a full header means no match was found, so the answer is false.
        if (!source.peekFully(headerBuffer.data, 0, 8, true)) {
            return false
        }
        var atomSize = headerBuffer.readUnsignedInt()
        val atomType = headerBuffer.readInt()
        var atomHeaderSize = 8
        // In ISO base media files a size of 1 means the real size is a 64-bit value right after
        // the type, which makes the header 16 bytes.
        if (atomSize == 1L) {
            if (!source.peekFully(headerBuffer.data, 8, 8, true)) {
                return false
            }
            atomSize = headerBuffer.readUnsignedLongToLong()
            atomHeaderSize = 16
        }
        // A size smaller than its own header is malformed, and this also catches size 0 (a box
        // that runs to the end of the file), which stops the scan with false.
        if (atomSize < atomHeaderSize) return false
        var payloadSize = (atomSize - atomHeaderSize).toInt()
        // Only the first box takes this branch: it must be ftyp with at least 8 payload bytes,
        // enough for the major brand and minor version.
        if (truncatedAtom) {
            if (atomType != BOX_TYPE_FTYP || payloadSize < 8) return false
            headerBuffer.reset(4)
            // The major brand is the first 4 payload bytes, peeked right after the header.
            source.peekFully(headerBuffer.data, 0, 4, false)
            if (headerBuffer.readInt() != MAJOR_BRAND_HEIF) return false
            // Without force, a HEIF major brand is enough and no later box is looked at.
            if (!force) return true
            // The 4 brand bytes were already peeked, so only the rest is skipped. For example, an
            // ftyp of size 24 has a payload of 16, so 12 bytes are skipped to reach the next box.
            payloadSize -= 4
            source.advancePeekPosition(payloadSize, false)
            truncatedAtom = false
        } else if (atomType == BOX_TYPE_MPVD) {
            return true
        } else if (payloadSize != 0) {
            // A box with an empty payload needs no skip, because its header has already been
            // passed.
            source.advancePeekPosition(payloadSize, false)
        }
    }
}

fun migrateWorkDatabase(context: Context) {
    val defaultDatabasePath = context.getDatabasePath(WORK_DATABASE_NAME)
    // This runs only while the database is still in the default location, so after a successful
    // move later calls do nothing.
    if (defaultDatabasePath.exists()) {
        Logger.get().debug(WorkDatabasePaths.TAG, "Migrating WorkDatabase to the no-backup directory")
        val sourcePath = context.getDatabasePath(WORK_DATABASE_NAME)
        val destinationPath = File(context.noBackupFilesDir, WORK_DATABASE_NAME)
        val extraPaths = WorkDatabasePaths.EXTRA_FILES.associate {
            File(sourcePath.path + it) to File(destinationPath.path + it)
        }
        // The sidecar files come first and the main database file last.
        val migrationPaths = extraPaths + (sourcePath to destinationPath)
        migrationPaths.forEach { (source, destination) ->
            if (source.exists()) {
                if (destination.exists()) {
                    Logger.get().warning(WorkDatabasePaths.TAG, "Over-writing contents of $destination")
                }
                // rename replaces an existing destination. A failed rename is only logged, and the
                // source stays where it was.
                val message = if (source.renameTo(destination)) "Migrated ${source}to $destination"
                else "Renaming $source to $destination failed"
                Logger.get().debug(WorkDatabasePaths.TAG, message)
            }
        }
    }
}

fun parseCacheControl(headers: Headers): CacheControl {
    var noCache = false
    var noStore = false
    // -1 means the directive was absent or its value could not be used.
    var maxAgeSeconds = -1
    var sMaxAgeSeconds = -1
    var isPrivate = false
    var isPublic = false
    var mustRevalidate = false
    // A bare max-stale with no value is parsed as Integer.MAX_VALUE, meaning any staleness is
    // accepted.
    var maxStaleSeconds = -1
    var minFreshSeconds = -1
    var onlyIfCached = false
    var noTransform = false
    var immutable = false
    var canUseHeaderValue = true
    var headerValue: String? = null

    for (i in 0 until headers.size) {
        val name = headers.name(i)
        val value = headers.value(i)
        if (name.equals("Cache-Control", ignoreCase = true)) {
            if (headerValue == null) {
                headerValue = value
            } else {
                canUseHeaderValue = false
            }
        } else if (name.equals("Pragma", ignoreCase = true)) {
            canUseHeaderValue = false
        } else {
            continue
        }

        // Directives are split on ',' or ';'. A directive name ends at '=', ',' or ';'. For
        // example, "max-age=60, private" gives max-age with "60", then private with no parameter.
        var pos = 0
        while (pos < value.length) {
            val tokenStart = pos
            while (pos < value.length && value[pos] !in "=,;") pos++
            val directive = value.substring(tokenStart, pos).trim()
            val parameter: String?
            if (pos == value.length || value[pos] == ',' || value[pos] == ';') {
                // This also steps past the end of the value, which ends the loop.
                pos++
                parameter = null
            } else {
                pos++
                while (pos < value.length && (value[pos] == ' ' || value[pos] == '\t')) pos++
                if (pos < value.length && value[pos] == '"') {
                    // A quoted parameter runs up to the next '"' and is not trimmed. The step
                    // after it lands on the separator, which the next pass reads as an empty
                    // directive and ignores.
                    pos++
                    val parameterStart = pos
                    pos = value.indexOf('"', pos)
                    parameter = value.substring(parameterStart, pos)
                    pos++
                } else {
                    val parameterStart = pos
                    // An unquoted parameter runs to the next separator and is trimmed. Unknown
                    // directive names fall through the when below and are ignored.
                    while (pos < value.length && value[pos] !in ",;") pos++
                    parameter = value.substring(parameterStart, pos).trim()
                }
            }

            when {
                "no-cache".equals(directive, ignoreCase = true) -> noCache = true
                "no-store".equals(directive, ignoreCase = true) -> noStore = true
                "max-age".equals(directive, ignoreCase = true) -> maxAgeSeconds = parameter.toNonNegativeInt(-1)
                "s-maxage".equals(directive, ignoreCase = true) -> sMaxAgeSeconds = parameter.toNonNegativeInt(-1)
                "private".equals(directive, ignoreCase = true) -> isPrivate = true
                "public".equals(directive, ignoreCase = true) -> isPublic = true
                "must-revalidate".equals(directive, ignoreCase = true) -> mustRevalidate = true
                "max-stale".equals(directive, ignoreCase = true) -> maxStaleSeconds = parameter.toNonNegativeInt(Integer.MAX_VALUE)
                "min-fresh".equals(directive, ignoreCase = true) -> minFreshSeconds = parameter.toNonNegativeInt(-1)
                "only-if-cached".equals(directive, ignoreCase = true) -> onlyIfCached = true
                "no-transform".equals(directive, ignoreCase = true) -> noTransform = true
                "immutable".equals(directive, ignoreCase = true) -> immutable = true
            }
        }
    }

    return CacheControl(
        noCache, noStore, maxAgeSeconds, sMaxAgeSeconds, isPrivate, isPublic, mustRevalidate,
        maxStaleSeconds, minFreshSeconds, onlyIfCached, noTransform, immutable,
        if (canUseHeaderValue) headerValue else null,
    )
}

suspend fun PooledConnection.execSQL(sql: String) {
    // The statement is stepped once, and any result rows are ignored.
    usePrepared(sql) { it.step() }
}

suspend fun RoomDatabase.getCoroutineContext(inTransaction: Boolean): CoroutineContext {
    if (inCompatibilityMode()) {
        // Inside a Room transaction coroutine, the transaction's dispatcher is reused so queries
        // join that transaction instead of taking another connection.
        coroutineContext[TransactionElement]?.let { return getQueryContext() + it.transactionDispatcher }
        return if (inTransaction) getTransactionContext() else getQueryContext()
    }
    // Outside compatibility mode, the database scope's own context is always used, whatever
    // inTransaction is.
    return getCoroutineScope().coroutineContext
}

suspend fun <R> performSuspending(
    block: (PooledConnection) -> R,
    db: RoomDatabase,
    isReadOnly: Boolean,
    inTransaction: Boolean,
): R {
    // In compatibility mode, when a transaction is already open, the block runs in place without
    // switching context, so it stays on the thread that holds that transaction.
    if (db.inCompatibilityMode() && db.isOpenInternal && db.inTransaction()) {
        return db.useConnection(isReadOnly) { connection -> block(connection) }
    }
    val context = db.getCoroutineContext(inTransaction)
    return withContext(context) {
        db.useConnection(isReadOnly) { connection -> block(connection) }
    }
}

fun dropFtsSyncTriggers(connection: SQLiteConnection) {
    val existingTriggers = buildList {
        // All names are collected first, so the sqlite_master statement is closed before any DROP
        // changes the schema.
        connection.prepare("SELECT name FROM sqlite_master WHERE type = 'trigger'").use { statement ->
            while (statement.step()) {
                add(statement.getText(0))
            }
        }
    }
    existingTriggers.forEach { triggerName ->
        if (triggerName.startsWith("room_fts_content_sync_")) {
            // Only triggers with this prefix are dropped. IF EXISTS means a trigger already gone
            // is not an error.
            connection.execSQL("DROP TRIGGER IF EXISTS $triggerName")
        }
    }
}

fun tryDelegateRemoteListenableWorker(schedulers: List<Scheduler>, workSpec: WorkSpec): WorkSpec {
    val hasDelegateName = workSpec.input.hasKeyWithValueOfType(
        "androidx.work.multiprocess.RemoteListenableDelegatingWorker.ARGUMENT_REMOTE_LISTENABLE_WORKER_NAME", String::class.java
    )
    val hasPackageName = workSpec.input.hasKeyWithValueOfType(
        "androidx.work.impl.workers.RemoteListenableWorker.ARGUMENT_PACKAGE_NAME", String::class.java
    )
    val hasClassName = workSpec.input.hasKeyWithValueOfType(
        "androidx.work.impl.workers.RemoteListenableWorker.ARGUMENT_CLASS_NAME", String::class.java
    )
    // Rewriting happens only for specs that carry both remote package and class but have not yet
    // been delegated. That makes a second call return the spec unchanged.
    if (!hasDelegateName && hasPackageName && hasClassName) {
        // All original input is kept, and the original worker class name is added under the
        // delegate key.
        val input = Data.Builder()
            .putAll(workSpec.input)
            .putString(
                "androidx.work.multiprocess.RemoteListenableDelegatingWorker.ARGUMENT_REMOTE_LISTENABLE_WORKER_NAME",
                workSpec.workerClassName
            )
            .build()
        return workSpec.copy(
            workerClassName = "androidx.work.multiprocess.RemoteListenableDelegatingWorker",
            input = input,
        )
    }
    return workSpec
}

fun checkContentUriTriggerWorkerLimits(
    workDatabase: WorkDatabase,
    configuration: Configuration,
    continuation: WorkContinuationImpl,
) {
    val continuations = mutableListOf(continuation)
    var newCount = 0
    while (continuations.isNotEmpty()) {
        // Only continuations pushed onto this stack are counted, and each one's parents are
        // pushed in turn.
        val current = continuations.removeLast()
        newCount += current.work.count { it.workSpec.constraints.hasContentUriTriggers() }
        current.parents?.let { continuations.addAll(it) }
    }
    // With no new content-URI-trigger work, the database is never queried.
    if (newCount == 0) return
    val query = RoomSQLiteQuery.acquire(
        "Select COUNT(*) FROM workspec WHERE LENGTH(content_uri_triggers)<>0 AND state NOT IN (2, 3, 5)", 0
    )
    // This is a blocking query, so it must not run inside a suspending Room transaction.
    workDatabase.assertNotSuspendingTransaction()
    val cursor = workDatabase.query(query, null)
    var alreadyEnqueuedCount = 0
    try {
        if (cursor.moveToFirst()) {
            alreadyEnqueuedCount = cursor.getInt(0)
        }
    } finally {
        cursor.close()
        query.release()
    }
    val limit = configuration.contentUriTriggerWorkersLimit
    // Reaching the limit exactly is allowed. Example: a limit of 8 with 6 already enqueued and 3
    // new gives 9, which throws.
    if (alreadyEnqueuedCount + newCount > limit) {
        throw IllegalArgumentException(
            "Too many workers with contentUriTriggers are enqueued:\n" +
                "contentUriTrigger workers limit: $limit;\n" +
                "already enqueued count: $alreadyEnqueuedCount;\n" +
                "current enqueue operation count: $newCount.\n" +
                "To address this issue you can: \n" +
                "1. enqueue less workers or batch some of workers with content uri triggers together;\n" +
                "2. increase limit via Configuration.Builder.setContentUriTriggerWorkersLimit;\n" +
                "Please beware that workers with content uri triggers immediately occupy slots in JobScheduler so no updates to content uris are missed."
        )
    }
}

fun finalConstraints(constraints: Constraints, softWrap: Boolean, overflow: TextOverflow, maxIntrinsicWidth: Float): Constraints {
    // Width is bounded only when text may wrap or ellipsize and the incoming width is bounded.
    // Otherwise it is infinite so the text lays out on one line.
    val maxWidth = if ((softWrap || overflow == TextOverflow.Ellipsis) && constraints.hasBoundedWidth) {
        constraints.maxWidth
    } else {
        Constraints.Infinity
    }
    val width = if (constraints.minWidth == maxWidth) {
        maxWidth
    } else {
        // When the width is not fixed, the intrinsic width is rounded up and then clamped.
        // Example: 120.3 becomes 121, clamped to 100 when maxWidth is 100.
        ceil(maxIntrinsicWidth).roundToInt().coerceIn(constraints.minWidth, maxWidth)
    }
    return Constraints.fitPrioritizingWidth(minWidth = 0, maxWidth = width, minHeight = 0, maxHeight = constraints.maxHeight)
}

@Suppress("UNCHECKED_CAST")
fun <E : CoroutineContext.Element> CoroutineContext.Element.getElement(key: CoroutineContext.Key<E>): E? =
    if (this.key == key) this as E else null

fun CoroutineContext.Element.minusElementKey(key: CoroutineContext.Key<*>): CoroutineContext =
    if (this.key == key) EmptyCoroutineContext else this

fun CoroutineContext.Element.plusContext(context: CoroutineContext): CoroutineContext {
    // Adding the empty context returns this unchanged, with nothing folded.
    if (context === EmptyCoroutineContext) return this
    // Each element of context first removes any element with the same key, so on a key clash the
    // element from context replaces this one.
    return context.fold(this as CoroutineContext) { acc, element -> acc.minusKey(element.key) + element }
}

fun TextFieldValue.getSelectedText(): AnnotatedString =
    annotatedString.subSequence(selection.min, selection.max)

fun TextFieldValue.getTextAfterSelection(maxChars: Int): AnnotatedString =
    annotatedString.subSequence(selection.max, min(selection.max + maxChars, annotatedString.text.length))

fun TextFieldValue.getTextBeforeSelection(maxChars: Int): AnnotatedString =
    annotatedString.subSequence(max(0, selection.min - maxChars), selection.min)

// True when all four corners share one circular radius.
fun RoundRect.isSimpleRoundRect(): Boolean {
    val radius = topLeftCornerRadius
    return radius.x == radius.y &&
        radius.x == topRightCornerRadius.x && radius.x == topRightCornerRadius.y &&
        radius.x == bottomRightCornerRadius.x && radius.x == bottomRightCornerRadius.y &&
        radius.x == bottomLeftCornerRadius.x && radius.x == bottomLeftCornerRadius.y
}

fun Color.modulate(alpha: Float): Color =
    if (!alpha.isNaN() && alpha < 1f) copy(alpha = this.alpha * alpha) else this

fun resolveLineHeightInPx(lineHeight: TextUnit, fontSizeInPx: Float, density: Density): Float {
    val ratio = when (lineHeight.type) {
        TextUnitType.Sp -> {
            // Up to a font scale of 1.05, sp converts to pixels directly. Above that, the line
            // height becomes a ratio of the font size, so it follows the font's own scaled pixel
            // size.
            if (!(density.fontScale > 1.05)) {
                return with(density) { lineHeight.toPx() }
            }
            // Example: a 24sp line height with a font size whose pixels convert back to 16sp gives
            // a ratio of 1.5, so the result is 1.5 times fontSizeInPx.
            lineHeight.value / with(density) { fontSizeInPx.toSp() }.value
        }
        TextUnitType.Em -> lineHeight.value
        else -> return Float.NaN
    }
    return ratio * fontSizeInPx
}

@Composable
fun Modifier.scrollableWithOverscroll(
    state: ScrollableState,
    orientation: Orientation,
    enabled: Boolean,
    flingBehavior: FlingBehavior?,
    interactionSource: MutableInteractionSource?,
    bringIntoViewSpec: BringIntoViewSpec? = null,
): Modifier {
    val context = LocalContext.current
    val overscrollConfiguration = LocalOverscrollConfiguration.current
    val overscrollEffect: OverscrollEffect = if (overscrollConfiguration != null) {
        // The effect is remembered per context and configuration, so its edge state survives
        // recomposition. With no configuration, overscroll is a no-op.
        remember(context, overscrollConfiguration) {
            AndroidEdgeEffectOverscrollEffect(context, overscrollConfiguration)
        }
    } else {
        NoOpOverscrollEffect
    }
    // This is true except for horizontal scrolling in a right-to-left layout, where it is false.
    val reverseDirection = !(LocalLayoutDirection.current == LayoutDirection.Rtl && orientation != Orientation.Vertical)
    // The same overscroll effect goes to both the overscroll modifier and scrollable, so the
    // deltas scrollable reports are the ones that get drawn.
    return this.clipScrollableContainer(orientation)
        .overscroll(overscrollEffect)
        .scrollable(
            state = state,
            orientation = orientation,
            overscrollEffect = overscrollEffect,
            enabled = enabled,
            reverseDirection = reverseDirection,
            flingBehavior = flingBehavior,
            interactionSource = interactionSource,
            bringIntoViewSpec = bringIntoViewSpec,
        )
}

fun Spannable.setColor(color: Color, start: Int, end: Int) {
    if (color != Color.Unspecified) {
        // Exclusive-exclusive spans do not extend to text later inserted at either edge.
        setSpan(ForegroundColorSpan(color.toArgb()), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}

fun Spannable.setFontSize(fontSize: TextUnit, density: Density, start: Int, end: Int) {
    when (fontSize.type) {
        TextUnitType.Sp -> setSpan(
            AbsoluteSizeSpan(with(density) { fontSize.toPx() }.roundToInt(), false),
            start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        TextUnitType.Em -> setSpan(RelativeSizeSpan(fontSize.value), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}

fun packFloats(first: Float, second: Float): Long {
    val high = first.toRawBits().toLong()
    // first goes in the high 32 bits and second in the low 32 bits. The mask is needed because
    // toLong sign-extends. For example, -1f has raw bits 0xBF800000, which becomes
    // 0xFFFFFFFFBF800000 and would overwrite the high half without the mask.
    return (second.toRawBits().toLong() and 0xFFFFFFFFL) or (high shl 32)
}

fun textRangeOf(start: Int, end: Int): TextRange {
    // Only negative values are rejected; start may be greater than end for a reversed range.
    require(start >= 0) { "start cannot be negative. [start: $start, end: $end]" }
    require(end >= 0) { "end cannot be negative. [start: $start, end: $end]" }
    return TextRange(start, end)
}

fun TextRange.coerceIn(maximumValue: Int): TextRange {
    // maximumValue must not be negative, because coerceIn throws when its bounds are reversed.
    // Example: (3, 12) with a maximum of 10 becomes (3, 10).
    val newStart = start.coerceIn(0, maximumValue)
    val newEnd = end.coerceIn(0, maximumValue)
    // An unchanged range is returned as the same instance.
    if (newStart == start && newEnd == end) {
        return this
    }
    return textRangeOf(newStart, newEnd)
}

fun computeScrollExtent(
    state: RecyclerView.State,
    orientation: OrientationHelper,
    startChild: View?,
    endChild: View?,
    layoutManager: RecyclerView.LayoutManager,
    smoothScrollbarEnabled: Boolean,
): Int {
    // With no children, no items or a missing edge child there is nothing to measure, so 0 is
    // returned.
    if (layoutManager.childCount == 0 || state.itemCount == 0 || startChild == null || endChild == null) {
        return 0
    }
    if (!smoothScrollbarEnabled) {
        // Without smooth scrolling, the extent is the number of visible items.
        return abs(layoutManager.getPosition(startChild) - layoutManager.getPosition(endChild)) + 1
    }
    val extend = orientation.getDecoratedEnd(endChild) - orientation.getDecoratedStart(startChild)
    // The pixel span of the visible children is capped at the space the layout offers.
    return min(orientation.totalSpace, extend)
}

fun computeScrollOffset(
    state: RecyclerView.State,
    orientation: OrientationHelper,
    startChild: View?,
    endChild: View?,
    layoutManager: RecyclerView.LayoutManager,
    smoothScrollbarEnabled: Boolean,
    reverseLayout: Boolean,
): Int {
    if (layoutManager.childCount == 0 || state.itemCount == 0 || startChild == null || endChild == null) {
        return 0
    }
    val minPosition = min(layoutManager.getPosition(startChild), layoutManager.getPosition(endChild))
    val maxPosition = max(layoutManager.getPosition(startChild), layoutManager.getPosition(endChild))
    // This counts items before the visible window, counted from the end when the layout is
    // reversed.
    val itemsBefore = if (reverseLayout) max(0, state.itemCount - maxPosition - 1) else max(0, minPosition)
    if (!smoothScrollbarEnabled) {
        return itemsBefore
    }
    val laidOutArea = abs(orientation.getDecoratedEnd(endChild) - orientation.getDecoratedStart(startChild))
    val itemRange = abs(layoutManager.getPosition(startChild) - layoutManager.getPosition(endChild)) + 1
    val avgSizePerRow = laidOutArea.toFloat() / itemRange
    // Pixels are estimated from the average child size, plus how far the first child sits past the
    // start padding. Example: 300px over 3 items with 5 items before and the first child 20px
    // above the padding gives 5*100+20 = 520.
    return Math.round(itemsBefore * avgSizePerRow + (orientation.startAfterPadding - orientation.getDecoratedStart(startChild)))
}

fun computeScrollRange(
    state: RecyclerView.State,
    orientation: OrientationHelper,
    startChild: View?,
    endChild: View?,
    layoutManager: RecyclerView.LayoutManager,
    smoothScrollbarEnabled: Boolean,
): Int {
    if (layoutManager.childCount == 0 || state.itemCount == 0 || startChild == null || endChild == null) {
        return 0
    }
    if (!smoothScrollbarEnabled) {
        // Without smooth scrolling, the range is the item count, matching the item-based extent
        // and offset.
        return state.itemCount
    }
    val laidOutArea = orientation.getDecoratedEnd(endChild) - orientation.getDecoratedStart(startChild)
    val itemRange = abs(layoutManager.getPosition(startChild) - layoutManager.getPosition(endChild)) + 1
    // The total length is the average visible item size times the item count. Example: 300px over
    // 3 items with 50 items gives 5000.
    return (laidOutArea.toFloat() / itemRange * state.itemCount).toInt()
}

fun computeSizeMultiplier(srcWidth: Int, srcHeight: Int, dstWidth: Int, dstHeight: Int, scale: Scale): Double {
    // A zero source dimension gives an infinite or NaN ratio under Double division.
    val widthPercent = dstWidth.toDouble() / srcWidth
    val heightPercent = dstHeight.toDouble() / srcHeight
    return when (scale) {
        // FILL takes the larger ratio so the result covers the destination, and FIT takes the
        // smaller so it fits inside. Example: 200×100 into 100×100 gives 1.0 for FILL and 0.5 for
        // FIT.
        Scale.FILL -> max(widthPercent, heightPercent)
        Scale.FIT -> min(widthPercent, heightPercent)
    }
}

// Decodes the first [length] bytes, downsampling to [maxDimension] (-1 for none), and applies the EXIF rotation.
@Throws(IOException::class)
fun decodeBitmap(length: Int, maxDimension: Int, data: ByteArray): Bitmap {
    var options: BitmapFactory.Options? = null
    // -1 skips the bounds pass, and the image is decoded at full size.
    if (maxDimension != -1) {
        options = BitmapFactory.Options()
        // This first pass reads only the dimensions, so the sample size can be chosen before any
        // pixels are allocated.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeByteArray(data, 0, length, options)
        var size = max(options.outWidth, options.outHeight)
        options.inJustDecodeBounds = false
        options.inSampleSize = 1
        // The sample size doubles until the longer side fits. Example: 4000px with a maxDimension
        // of 1000 goes 4000→2000→1000, giving inSampleSize 4.
        while (size > maxDimension) {
            options.inSampleSize *= 2
            size /= 2
        }
    }
    val bitmap = BitmapFactory.decodeByteArray(data, 0, length, options)
    if (options != null) {
        options.inSampleSize = 1
    }
    // A failed decode throws IllegalStateException, not IOException.
    if (bitmap == null) {
        throw IllegalStateException("Could not decode image data")
    }
    // EXIF is read from the whole array, not just the first length bytes.
    val exif = ByteArrayInputStream(data).use { ExifInterface(it) }
    val orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
    // Standard EXIF orientation values map to their rotation angle. The mirrored values 4, 5 and 7
    // share the angles of 3, 8 and 6, and no flip is applied.
    val rotation = when (orientation) {
        3, 4 -> 180
        5, 8 -> 270
        6, 7 -> 90
        else -> 0
    }
    if (rotation != 0) {
        val matrix = Matrix()
        matrix.postRotate(rotation.toFloat())
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, false)
    }
    return bitmap
}

/**
 * These are atomic operations on the listener, value and waiter fields of AbstractResolvableFuture
 * and its Waiter nodes. Each cas method reports whether the swap took place.
 */
abstract class AtomicHelper {
    abstract fun putNext(waiter: AbstractResolvableFuture.Waiter, newValue: AbstractResolvableFuture.Waiter?)

    abstract fun putThread(waiter: AbstractResolvableFuture.Waiter, newValue: Thread?)

    abstract fun accept(items: ArrayList<*>)

    abstract fun casListeners(
        future: AbstractResolvableFuture<*>,
        expect: AbstractResolvableFuture.Listener?,
        update: AbstractResolvableFuture.Listener?,
    ): Boolean

    abstract fun casValue(future: AbstractResolvableFuture<*>, expect: Any?, update: Any?): Boolean

    abstract fun casWaiters(
        future: AbstractResolvableFuture<*>,
        expect: AbstractResolvableFuture.Waiter?,
        update: AbstractResolvableFuture.Waiter?,
    ): Boolean
}

private const val WORK_DATABASE_NAME = "androidx.work.workdb"

// "ftyp"
private const val BOX_TYPE_FTYP = 0x66747970

// "heic"
private const val MAJOR_BRAND_HEIF = 0x68656963

// "mpvd"
private const val BOX_TYPE_MPVD = 0x6D707664
