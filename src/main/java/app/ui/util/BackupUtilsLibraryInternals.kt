package app.ui.util

// BackupUtils' library internals that R8 merged into it (file and stream copying, IPv6 and host parsing, key-event
// dispatch, TLS names, Room's cursor, transaction and migration helpers, tracing by reflection, progression and index
// arithmetic, text layout, WorkManager's cancel and constraints), moved here unchanged from BackupUtils.kt so its
// collections UI builds; the real libraries do this work. excluded-sources.txt says why.

import android.content.Context
import android.content.res.Resources
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Process
import android.os.StrictMode
import android.os.Trace
import android.util.Log
import android.util.SparseArray
import android.view.KeyEvent
import android.view.View
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.room.L_2
import androidx.room.M_2
import androidx.room.N_2
import androidx.room.RoomDatabase
import androidx.room.V_2
import androidx.work.impl.WorkDatabase
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.lang.ref.Reference
import java.lang.ref.WeakReference
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.net.IDN
import java.net.InetAddress
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel
import java.util.Arrays
import java.util.Locale
import java.util.concurrent.RejectedExecutionException
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import okhttp3.TlsVersion
import okio.Buffer
import settings.BackupSettings

internal object BackupUtilsLibraryInternals {
    /**
     * isTraceEnabled fills this field together with isTagEnabledMethod in one step, so once the
     * method is non-null the tag value read next to it is also set.
     */
    var traceTagApp: Long = 0L
    var isTagEnabledMethod: Method? = null
    var extraTraceMethod: Method? = null
    var otherTraceMethod: Method? = null
    var traceFlag: Boolean = false
    var lastTraceMethod: Method? = null

    /**
     * Returns silently when condition is true and throws ArithmeticException with a fixed rounding
     * message when it is false.
     */
    fun checkRoundingUnnecessary(condition: Boolean) {
        if (!condition) {
            throw ArithmeticException("mode was UNNECESSARY, but rounding was necessary")
        }
    }

    /**
     * Null is ignored. Only IOException from close is swallowed, so this can run in a finally
     * block without replacing the exception already in flight. Any other exception from close
     * still propagates.
     */
    fun closeQuietly(closeable: Closeable?) {
        if (closeable != null) {
            try {
                closeable.close()
            } catch (e: IOException) {
                // ignored
            }
        }
    }

    /**
     * The input stream is closed in the finally block whether the copy returns true, returns false
     * or throws. An exception from openRawResource is not caught here and reaches the caller.
     */
    fun copyResourceToFile(file: File, resources: Resources, resId: Int): Boolean {
        var stream: InputStream? = null
        try {
            stream = resources.openRawResource(resId)
            return copyStreamToFile(file, stream)
        } finally {
            closeQuietly(stream)
        }
    }

    fun copyStreamToFile(file: File, stream: InputStream): Boolean {
        // Disk writes are allowed on this thread for the copy. The previous policy is restored in
        // finally, after the output has been closed, so the relaxed policy never outlives this
        // call.
        val policy = StrictMode.allowThreadDiskWrites()
        var output: FileOutputStream? = null
        try {
            // Passing false truncates any existing content, so afterwards the file holds only the
            // bytes of this stream.
            output = FileOutputStream(file, false)
            val buffer = ByteArray(1024)
            while (true) {
                // read may fill less than the buffer, so only the returned count is written. A
                // return of -1 marks the end of the stream and the only normal exit from the loop.
                val read = stream.read(buffer)
                if (read == -1) {
                    break
                }
                output.write(buffer, 0, read)
            }
            return true
        } catch (e: IOException) {
            Log.e("TypefaceCompatUtil", "Error copying resource contents to temp file: " + e.message)
            return false
        } finally {
            closeQuietly(output)
            StrictMode.setThreadPolicy(policy)
        }
    }

    /** Decodes an IPv6 address between [start] and [limit], or returns null if it is malformed. */
    fun decodeIpv6(start: Int, limit: Int, input: String): InetAddress? {
        // address collects the 16 result bytes. b is the next byte to write, compress is the byte
        // offset just after a "::" or -1, and groupOffset is where the next hex group starts.
        val address = ByteArray(16)
        var b = 0
        var compress = -1
        var groupOffset = -1
        var i = start
        while (i < limit) {
            // A full address with more input left over is rejected.
            if (b == 16) {
                return null
            }
            // Reaching "::" adds 2 to b, so the gap counts as at least one zero group, and records
            // that offset in compress. The parse stops if "::" ends the input. Otherwise the next
            // group starts just after it.
            if (i + 2 <= limit && input.startsWith("::", i)) {
                // Only one "::" is allowed.
                if (compress != -1) {
                    return null
                }
                b += 2
                compress = b
                if (i + 2 == limit) {
                    break
                }
                groupOffset = i + 2
            } else {
                // Every group after the first must follow a ':' separator, which is skipped here.
                // A '.' in that place means the group just read was the first octet of an IPv4
                // tail.
                if (b != 0) {
                    if (!input.startsWith(":", i)) {
                        if (input.startsWith(".", i)) {
                            // An embedded IPv4 address replaces the last group.
                            val addressOffset = b - 2
                            var offset = addressOffset
                            var pos = groupOffset
                            while (pos < limit) {
                                if (offset == 16) {
                                    return null
                                }
                                // Every octet after the first must be preceded by a '.', which is
                                // skipped before its digits are read.
                                if (offset != addressOffset) {
                                    if (input[pos] != '.') {
                                        return null
                                    }
                                    pos++
                                }
                                var value = 0
                                var end = pos
                                while (end < limit) {
                                    val c = input[end]
                                    if (c < '0' || c > '9') {
                                        break
                                    }
                                    // Leading zeros are not allowed.
                                    if (value == 0 && pos != end) {
                                        return null
                                    }
                                    value = value * 10 + c.code - '0'.code
                                    if (value > 255) {
                                        return null
                                    }
                                    end++
                                }
                                // An empty octet, as in "1..2" or a trailing dot, is rejected.
                                if (end - pos == 0) {
                                    return null
                                }
                                address[offset] = value.toByte()
                                offset++
                                pos = end
                            }
                            // The tail is accepted only if it had exactly four octets, ending at
                            // b+2. The break stops the outer loop, so an IPv4 tail must end the
                            // address. Any other count falls through to the rejection below.
                            if (offset == b + 2) {
                                b += 2
                                break
                            }
                        }
                        return null
                    }
                    i++
                }
                groupOffset = i
            }
            // Read a group of one to four hex digits.
            var value = 0
            i = groupOffset
            while (i < limit) {
                val hexDigit = E4.b_2.p(input[i])
                if (hexDigit == -1) {
                    break
                }
                value = (value shl 4) + hexDigit
                i++
            }
            val groupLength = i - groupOffset
            if (groupLength == 0 || groupLength > 4) {
                return null
            }
            address[b] = ((value ushr 8) and 0xff).toByte()
            address[b + 1] = (value and 0xff).toByte()
            b += 2
        }
        // With fewer than 16 bytes and no "::" the address is too short. Otherwise the bytes
        // written after compress move to the end and the gap is zeroed. For "1::2", b is 6 and
        // compress is 4, so bytes 4 and 5 move to 14 and 15, and bytes 4 to 13 become zero.
        if (b != 16) {
            if (compress == -1) {
                return null
            }
            val length = b - compress
            System.arraycopy(address, compress, address, 16 - length, length)
            Arrays.fill(address, compress, 16 - b + compress, 0.toByte())
        }
        return InetAddress.getByAddress(address)
    }

    fun dispatchUnhandledKeyEvent(view: View, event: KeyEvent): Boolean {
        // Work is done only below API 28; on newer versions this always returns false. Per-view
        // state lives in an h1.r_2 object kept as a view tag and created with all three fields
        // null on first use.
        if (Build.VERSION.SDK_INT < 28) {
            var manager = view.getTag(2131230865) as h1.r_2?
            var reference: Reference<*>? = null
            if (manager == null) {
                manager = h1.r_2()
                manager.a = null
                manager.b = null
                manager.c = null
                view.setTag(2131230865, manager)
            }
            val lastEvent = manager.c
            // c holds a weak reference to the last event handled. Seeing the same KeyEvent
            // instance again skips all work and returns false, so one event is processed once per
            // view.
            if (lastEvent == null || lastEvent.get() !== event) {
                manager.c = WeakReference(event)
                var capturedKeys = manager.b
                if (capturedKeys == null) {
                    capturedKeys = SparseArray()
                    manager.b = capturedKeys
                }
                // On key up, the captured entry for this key code is removed, so the capture ends
                // with the release. For other actions the entry is only read and stays in place.
                if (event.action == KeyEvent.ACTION_UP) {
                    val index = capturedKeys.indexOfKey(event.keyCode)
                    if (index >= 0) {
                        reference = capturedKeys.valueAt(index) as WeakReference<*>?
                        capturedKeys.removeAt(index)
                    }
                }
                if (reference == null) {
                    reference = capturedKeys.get(event.keyCode) as WeakReference<*>?
                }
                // A captured reference makes the call return true, even when its view has been
                // collected or is detached.
                if (reference != null) {
                    val target = reference.get() as View?
                    if (target != null && target.isAttachedToWindow) {
                        val listeners = target.getTag(2131230866) as ArrayList<*>?
                        if (listeners != null) {
                            val last = listeners.size - 1
                            if (last >= 0) {
                                listeners[last]!!.javaClass
                                throw ClassCastException()
                            }
                        }
                    }
                    return true
                }
            }
        }
        return false
    }

    /**
     * Maps JSSE protocol names to TlsVersion values. The match is exact and case-sensitive, so
     * "tlsv1.2" or an unknown name throws IllegalArgumentException.
     */
    fun tlsVersionForJavaName(javaName: String): TlsVersion = when (javaName) {
        "TLSv1.3" -> TlsVersion.TLS_1_3
        "TLSv1.2" -> TlsVersion.TLS_1_2
        "TLSv1.1" -> TlsVersion.TLS_1_1
        "TLSv1" -> TlsVersion.TLS_1_0
        "SSLv3" -> TlsVersion.SSL_3_0
        else -> throw IllegalArgumentException("Unexpected TLS version: $javaName")
    }

    fun getColumnIndexOrThrow(c: Cursor, name: String): Int {
        // The name is tried first as given, then wrapped in backticks, so a column reported with
        // its quoting still matches.
        var columnIndex = c.getColumnIndex(name)
        if (columnIndex < 0) {
            columnIndex = c.getColumnIndex("`$name`")
            if (columnIndex < 0) {
                columnIndex = -1
            }
        }
        if (columnIndex >= 0) {
            return columnIndex
        }
        // Column names are collected only to build the error message. If even that fails,
        // "unknown" is used, so the caller still gets the IllegalArgumentException about the
        // missing column.
        val availableColumns = try {
            c.columnNames.joinToString()
        } catch (e: Exception) {
            Log.d("RoomCursorUtil", "Cannot collect column names for debug purposes", e)
            "unknown"
        }
        throw IllegalArgumentException("column '$name' does not exist. Available columns: $availableColumns")
    }

    /** Returns the last element reached by a progression from [start] to [end] with [step]. */
    fun getProgressionLastElement(start: Int, end: Int, step: Int): Int {
        // The stride alignment is computed from each end's remainder instead of end - start, so it
        // stays within Int for any range. For start 0, end 10, step 3 the remainders are 0 and 1,
        // so the result is 9 (0, 3, 6, 9). For start 1 the result is 10.
        if (step > 0) {
            if (start < end) {
                val endRemainder = end % step
                val endMod = if (endRemainder < 0) endRemainder + step else endRemainder
                val startRemainder = start % step
                val startMod = if (startRemainder < 0) startRemainder + step else startRemainder
                val difference = (endMod - startMod) % step
                return end - (if (difference < 0) difference + step else difference)
            }
        } else {
            // A zero step throws. When start is not before end in the step's direction, the range
            // is empty or a single point and end is returned unchanged.
            if (step >= 0) {
                throw IllegalArgumentException("Step is zero.")
            }
            if (start > end) {
                // Mirror case for a negative step, using -step as the modulus. For start 10, end
                // 0, step -3 the remainders are 1 and 0, so the result is 0 + 1 = 1 (10, 7, 4, 1).
                val modulus = -step
                val startRemainder = start % modulus
                val startMod = if (startRemainder < 0) startRemainder + modulus else startRemainder
                val endRemainder = end % modulus
                val endMod = if (endRemainder < 0) endRemainder + modulus else endRemainder
                val difference = (startMod - endMod) % modulus
                return (if (difference < 0) difference + modulus else difference) + end
            }
        }
        return end
    }

    fun getTempFile(context: Context): File? {
        // Returns null when there is no cache directory. Names combine the process and thread ids
        // with a counter from 0 to 99.
        val cacheDir = context.cacheDir ?: return null
        val prefix = ".font" + Process.myPid() + "-" + Process.myTid() + "-"
        for (i in 0 until 100) {
            val file = File(cacheDir, prefix + i)
            try {
                // createNewFile succeeds only for a name that did not exist, so a returned file
                // was newly created by this call. After 100 taken or failing names the method
                // returns null.
                if (file.createNewFile()) {
                    return file
                }
            } catch (e: IOException) {
                // try the next name
            }
        }
        return null
    }

    fun handleReflectionException(methodName: String, exception: Exception) {
        // Failures thrown inside the invoked method are rethrown: a RuntimeException cause as is,
        // anything else wrapped. Lookup and access failures are only logged, so the caller can go
        // on with its fallback value.
        if (exception is InvocationTargetException) {
            val cause = exception.cause
            if (cause is RuntimeException) {
                throw cause
            }
            throw RuntimeException(cause)
        }
        Log.v("Trace", "Unable to call $methodName via reflection", exception)
    }

    fun horizontalScrollOf(modifier: Modifier, state: ScrollState): Modifier =
        modifier.horizontalScroll(state)

    /** Extracts the five bits of [value] starting at [shift]. */
    fun indexSegment(value: Int, shift: Int): Int = (value shr shift) and 0x1f

    fun isTraceEnabled(): Boolean {
        // From API 29 the answer comes straight from V2.a_2.c(). Older versions look up
        // Trace.isTagEnabled and TRACE_TAG_APP by reflection once and reuse them.
        if (Build.VERSION.SDK_INT >= 29) {
            return V2.a_2.c()
        }
        try {
            if (isTagEnabledMethod == null) {
                traceTagApp = Trace::class.java.getField("TRACE_TAG_APP").getLong(null)
                isTagEnabledMethod = Trace::class.java.getMethod("isTagEnabled", Long::class.javaPrimitiveType)
            }
            return isTagEnabledMethod!!.invoke(null, traceTagApp) as Boolean
        } catch (e: Exception) {
            handleReflectionException("isTagEnabled", e)
            return false
        }
    }

    /**
     * True only for the seven Unicode punctuation categories. Symbols such as '+' or '$' have
     * other categories and return false.
     */
    fun isPunctuation(codePoint: Int): Boolean {
        val type = Character.getType(codePoint)
        return type == Character.CONNECTOR_PUNCTUATION.toInt() ||
            type == Character.DASH_PUNCTUATION.toInt() ||
            type == Character.END_PUNCTUATION.toInt() ||
            type == Character.FINAL_QUOTE_PUNCTUATION.toInt() ||
            type == Character.INITIAL_QUOTE_PUNCTUATION.toInt() ||
            type == Character.OTHER_PUNCTUATION.toInt() ||
            type == Character.START_PUNCTUATION.toInt()
    }

    fun mmap(context: Context, uri: Uri): MappedByteBuffer? {
        val contentResolver = context.contentResolver
        try {
            // Both the descriptor and the stream are closed by use when this returns. The mapping
            // stays valid after its channel is closed. A missing descriptor or any IOException,
            // including a missing file, gives null.
            contentResolver.openFileDescriptor(uri, "r", null).use { descriptor ->
                if (descriptor == null) {
                    return null
                }
                FileInputStream(descriptor.fileDescriptor).use { stream ->
                    val channel = stream.channel
                    // The whole file, from offset 0 to its current size, is mapped read-only.
                    val size = channel.size()
                    return channel.map(FileChannel.MapMode.READ_ONLY, 0L, size)
                }
            }
        } catch (e: IOException) {
            return null
        }
    }

    /**
     * The position starts at 0 and is kept through ScrollState.Saver, so it survives recreation of
     * the composition host.
     */
    @Composable
    fun rememberScrollPosition(): ScrollState =
        rememberSaveable(saver = ScrollState.Saver) { ScrollState(0) }

    /** Runs [block] blocking the current thread after clearing its interrupted flag. */
    fun <T> runBlockingClearingInterrupt(block: suspend CoroutineScope.() -> T): T {
        // A pending interrupt would make runBlocking fail at once with InterruptedException.
        // Clearing the flag lets block run to completion, and the flag is not restored afterwards.
        Thread.interrupted()
        return runBlocking(EmptyCoroutineContext) { block() }
    }

    fun String.toCanonicalHost(): String? {
        var i = 0
        var longestRunOffset = -1
        // Input with a ':' is treated as IPv6, with one pair of enclosing brackets removed. Every
        // other input goes through IDN conversion. A failed IPv6 parse returns null.
        if (this.contains(":")) {
            val inetAddress = if (this.startsWith("[") && this.endsWith("]")) {
                decodeIpv6(1, this.length - 1, this)
            } else {
                decodeIpv6(0, this.length, this)
            }
            if (inetAddress != null) {
                val address = inetAddress.address
                if (address.size == 16) {
                    // Find the longest run of zero groups to collapse into "::".
                    var longestRunLength = 0
                    var runStart = 0
                    while (runStart < address.size) {
                        var runEnd = runStart
                        while (runEnd < 16 && address[runEnd].toInt() == 0 && address[runEnd + 1].toInt() == 0) {
                            runEnd += 2
                        }
                        val runLength = runEnd - runStart
                        if (runLength > longestRunLength && runLength >= 4) {
                            longestRunOffset = runStart
                            longestRunLength = runLength
                        }
                        // runEnd stops at a non-zero group or at 16. Skipping 2 more bytes moves
                        // past that group, so the next run starts at the following group.
                        runStart = runEnd + 2
                    }
                    val result = Buffer()
                    while (i < address.size) {
                        // The longest run is written as one ':', and the next group's own leading
                        // ':' completes the "::". A run that reaches the end adds the second ':'
                        // itself, and a run at the start gives "::1".
                        if (i == longestRunOffset) {
                            result.writeByte(':'.code)
                            i += longestRunLength
                            if (i == 16) {
                                result.writeByte(':'.code)
                            }
                            continue
                        }
                        if (i > 0) {
                            result.writeByte(':'.code)
                        }
                        // Each group is written as lowercase hex without leading zeros, so bytes
                        // 0x0d 0xb8 become "db8".
                        val group = ((address[i].toInt() and 0xff) shl 8) or (address[i + 1].toInt() and 0xff)
                        result.writeHexadecimalUnsignedLong(group.toLong())
                        i += 2
                    }
                    return result.readString(result.size, Charsets.UTF_8)
                }
                // InetAddress.getByAddress returns a 4-byte address for IPv4-mapped input such as
                // ::ffff:1.2.3.4. That case is formatted as dotted decimal by hostAddress.
                if (address.size != 4) {
                    throw AssertionError("Invalid IPv6 address: '$this'")
                }
                return inetAddress.hostAddress
            }
        } else {
            try {
                // IDN.toASCII throws IllegalArgumentException for names it cannot convert, which
                // becomes null. The ASCII form is lowercased with a fixed locale so the result
                // does not depend on the device language.
                val result = IDN.toASCII(this).lowercase(Locale.US)
                if (result.isNotEmpty()) {
                    for (c in result) {
                        // An empty result, control characters, DEL and above, and any of the
                        // listed delimiter characters all make the host invalid.
                        if (c <= '\u001f' || c >= '\u007f' || " #%/:?@[\\]".indexOf(c) != -1) {
                            return null
                        }
                    }
                    return result
                }
            } catch (e: IllegalArgumentException) {
                // not a valid host
            }
        }
        return null
    }

    /**
     * Strings of up to 127 characters come back as they are. Longer ones keep their first 127
     * characters, so a 200-character string becomes 127 characters.
     */
    fun truncate(value: String): String {
        if (value.length <= 127) {
            return value
        }
        return value.substring(0, 127)
    }

    fun verticalScrollOf(modifier: Modifier, state: ScrollState): Modifier =
        modifier.verticalScroll(state)

    /**
     * The block is wrapped once and used on both paths. If the current coroutine context has an
     * element under V_2.h with a non-null f, the block runs in that context. Otherwise it is
     * handed to the database's transaction executor.
     */
    suspend fun <R> withTransaction(db: RoomDatabase, block: suspend () -> R): R {
        val transactionBlock = N_2(M_2(db, block, null), null)
        val dispatcher = coroutineContext[V_2.h]?.f
        if (dispatcher != null) {
            return withContext(dispatcher, transactionBlock)
        }
        val context = coroutineContext
        // The caller suspends until L_2 resumes the continuation. If the executor refuses the
        // task, the coroutine is cancelled with an IllegalStateException that carries the
        // rejection as its cause.
        return suspendCancellableCoroutine { continuation ->
            try {
                db.transactionExecutor.execute(L_2(context, continuation, db, transactionBlock))
            } catch (e: RejectedExecutionException) {
                continuation.cancel(
                    IllegalStateException("Unable to acquire a thread to perform the database transaction.", e)
                )
            }
        }
    }

    fun defaultDensity(): S0.c_2 = S0.c_2(1.0f, 1.0f)

    fun createParagraph(
        text: String,
        style: G0.I_2,
        constraints: Long,
        density: S0.b_2,
        fontFamilyResolver: L0.d_2,
        maxLines: Int,
        flags: Int,
    ): G0.a_2 {
        val empty = emptyList<Any>()
        return G0.a_2(O0.c_2(text, style, empty, empty, fontFamilyResolver, density), maxLines, false, constraints)
    }

    /**
     * Turns a top-left offset and a size into edges. For example, offset (10,20) with size (30,40)
     * gives left 10, top 20, right 40 and bottom 60.
     */
    fun boundsOf(offset: Offset, size: Size): Rect = Rect(
        offset.x,
        offset.y,
        offset.x + size.width,
        offset.y + size.height,
    )

    /**
     * Only settings.requireCharging varies. The content-URI trigger set is always empty, and every
     * other argument is fixed.
     */
    fun buildConstraints(settings: BackupSettings): Y2.e_2 {
        val contentUriTriggers = LinkedHashSet<Any?>()
        val networkRequest = i3.e_2(null)
        val requiresCharging = settings.requireCharging
        return Y2.e_2(networkRequest, 2, requiresCharging, false, false, false, -1L, -1L, contentUriTriggers.toSet())
    }

    /** Returns a copy of [keys] with [key] and [value] inserted at [index]. */
    fun insertEntryAtIndex(keys: Array<Any?>, index: Int, key: Any?, value: Any?): Array<Any?> {
        // Works on interleaved key and value slots. For example, [a,1,b,2] with index 2, key c and
        // value 3 becomes [a,1,c,3,b,2]. index must lie within 0 to keys.size, or copyInto throws.
        val newKeys = arrayOfNulls<Any?>(keys.size + 2)
        keys.copyInto(newKeys, 0, 0, index)
        keys.copyInto(newKeys, index + 2, index, keys.size)
        newKeys[index] = key
        newKeys[index + 1] = value
        return newKeys
    }

    /** Returns a copy of [keys] without the two slots starting at [index]. */
    fun removeEntryAtIndex(index: Int, keys: Array<Any?>): Array<Any?> {
        // For example, [a,1,c,3,b,2] with index 2 becomes [a,1,b,2]. The array must hold at least
        // the two slots starting at index.
        val newKeys = arrayOfNulls<Any?>(keys.size - 2)
        keys.copyInto(newKeys, 0, 0, index)
        keys.copyInto(newKeys, index, index + 2, keys.size)
        return newKeys
    }

    /** Returns a copy of [keys] without the slot at [index]. */
    fun removeAtIndex(index: Int, keys: Array<Any?>): Array<Any?> {
        // For example, [a,b,c] with index 1 becomes [a,c]. An empty array makes the new size
        // negative and throws.
        val newKeys = arrayOfNulls<Any?>(keys.size - 1)
        keys.copyInto(newKeys, 0, 0, index)
        keys.copyInto(newKeys, index, index + 1, keys.size)
        return newKeys
    }

    suspend fun runMigrations(migrations: List<Any?>, api: n1.k_2) {
        // Clean-up actions are gathered while api.a runs, and they run only after it returns
        // normally. Every clean-up is attempted, the first failure is thrown, and later failures
        // are attached to it as suppressed.
        val cleanUps = ArrayList<suspend () -> Unit>()
        api.a(n1.g_2(migrations, cleanUps, null))
        var cleanUpFailure: Throwable? = null
        for (cleanUp in cleanUps) {
            try {
                cleanUp()
            } catch (e: Throwable) {
                if (cleanUpFailure == null) {
                    cleanUpFailure = e
                } else {
                    cleanUpFailure.addSuppressed(e)
                }
            }
        }
        if (cleanUpFailure != null) {
            throw cleanUpFailure
        }
    }

    /** Cancels the work with [workSpecId] together with every work that depends on it. */
    fun cancel(workManagerImpl: Z2.q_2, workSpecId: String) {
        val workDatabase: WorkDatabase = workManagerImpl.i
        val workSpecDao = workDatabase.g()
        val dependencyDao = workDatabase.b()
        val idsToProcess = mutableListOf(workSpecId)
        // Walks dependents depth-first using the list as a stack. A work reached through two
        // dependency paths is handled once per path.
        while (idsToProcess.isNotEmpty()) {
            val id = idsToProcess.removeLast()
            val state = workSpecDao.g(id)
            // Ids whose state is 3 or 4 are left alone. For any other id, the shared statement is
            // run with the id bound, inside its own transaction, and it is handed back in finally
            // even if execution throws.
            if (state != 3 && state != 4) {
                val db = workSpecDao.a_3
                db.assertNotSuspendingTransaction()
                val sharedStatement = workSpecDao.f
                val statement = sharedStatement.a()
                statement.u(1, id)
                try {
                    db.beginTransaction()
                    try {
                        statement.C()
                        db.setTransactionSuccessful()
                    } finally {
                        db.endTransaction()
                    }
                } finally {
                    sharedStatement.c(statement)
                }
            }
            // Dependents are queued even when this id was skipped, so the walk goes on through the
            // whole chain.
            idsToProcess.addAll(dependencyDao.m(id))
        }
        val processor = workManagerImpl.l
        // The processor is updated under its own lock. The value returned by processor.b is passed
        // to Z2.e_2.d, and then every scheduler gets the same id, after all database updates are
        // done.
        val interrupt = synchronized(processor.k) {
            Y2.w_2.e().a(Z2.e_2.l, "Processor cancelling $workSpecId")
            processor.i.add(workSpecId)
            processor.b(workSpecId)
        }
        Z2.e_2.d(workSpecId, interrupt, 1)
        for (scheduler in workManagerImpl.k as List<Z2.g_2>) {
            scheduler.a(workSpecId)
        }
    }

    /**
     * Accepts 0 to size-1, so any index fails when size is 0.
     */
    fun checkElementIndex(index: Int, size: Int) {
        if (index < 0 || index >= size) {
            throw IndexOutOfBoundsException("index: $index, size: $size")
        }
    }

    /**
     * Zero passes. Only a negative value throws, and the message names it.
     */
    fun checkNonNegative(value: Long, name: String) {
        if (value < 0L) {
            throw IllegalArgumentException("$name ($value) must be >= 0")
        }
    }

    /**
     * Also accepts index equal to size, which is the position just after the last element.
     */
    fun checkPositionIndex(index: Int, size: Int) {
        if (index < 0 || index > size) {
            throw IndexOutOfBoundsException("index: $index, size: $size")
        }
    }

    /**
     * Bounds are checked before order, so for size 5, (0,6) gives IndexOutOfBoundsException, (3,2)
     * gives IllegalArgumentException, and (2,2) passes as an empty range.
     */
    fun checkRangeIndexes(fromIndex: Int, toIndex: Int, size: Int) {
        if (fromIndex < 0 || toIndex > size) {
            throw IndexOutOfBoundsException("fromIndex: $fromIndex, toIndex: $toIndex, size: $size")
        }
        if (fromIndex > toIndex) {
            throw IllegalArgumentException("fromIndex: $fromIndex > toIndex: $toIndex")
        }
    }
}
