package app.backup2

import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The repository under the name some of its pieces use. */
typealias BackupRepository2 = BackupDownloader

/** Holds the ContentResolver the multipart planner reads from. */
class AppContext(val contentResolver: Any)

/** When and how far part progress was last written (see PartProgressReporter). */
internal class ProgressThrottle(val kind: Int) {
    var pendingPartCompletedBytes = 0L
    var lastProgressWriteAt: Long? = null
}

/** Outcome of releasing a local copy: Completed or RequiresApproval. */
sealed interface ImportResult

/** Why a source URI could not be read (see UriAccessCheck). */
enum class ImportOutcome { MISSING, PERMISSION_DENIED, TRANSIENT }

interface SyncState

/** Lowercase hex SHA-256 of a file. */
class FileSha256Task(private val file: File) {
    fun run(): String = sha256OfFile(file)
}

internal fun ByteArray.bytesToHex(): String = app.license.bytesToHex(this)

internal fun String.sha256Hex(): String = app.license.sha256Hex(this)

/** Runs one of the decompiled suspend lambdas (UriDeleteTask, the thumbnail tasks ...) on the IO dispatcher. */
@Suppress("UNCHECKED_CAST")
internal suspend fun runOnIo(task: Any): Any? = withContext(Dispatchers.IO, task as suspend CoroutineScope.() -> Any?)
