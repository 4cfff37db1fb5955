/*
 * Wraps one TDLib client whose work centres on the signed-in account's Saved Messages chat. It
 * starts and closes the client, mirrors authorization into an AuthState flow, and offers suspend
 * calls for login, paging, uploads, verified downloads and ranged reads. Requests go through send,
 * which turns TDLib callbacks into coroutine results, while pushed updates enter handleUpdate.
 * Send outcomes meet their waiters through pendingCalls and pendingResults, file-generation
 * requests are matched to specs kept in generationStore, and file updates feed the progress flow
 * for ids bound in transfers or downloads. start must come first, and it can run again only after
 * TDLib reports Closed.
 */
package app.telegram

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.util.Base64
import net.lorvalor.media.data.NetworkType
import org.drinkless.tdlib.Client
import org.drinkless.tdlib.TdApi
import org.json.JSONObject
import java.io.File
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Locale
import java.util.UUID
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.regex.Pattern
import kotlin.jvm.internal.Ref
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

class TdlibGateway(
    context: Context,
) {
    /**
     * Application context, so the gateway does not hold on to the component that created it; the
     * public context property returns this same object.
     */
    private val appContext = context.applicationContext
    val context: Context get() = appContext
    /**
     * SupervisorJob keeps one failed child (a generation job, the parameter send, the Saved
     * Messages resolver) from cancelling the others; stop() cancels the whole scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Separate preferences file holding one JSON spec per upload under "spec.<conversion>";
     * uploadPart writes and removes it, and handleGenerationStart reads it back when TDLib asks
     * for the file's bytes.
     */
    private val generationStore: SharedPreferences =
        appContext.applicationContext.getSharedPreferences("lorvalor_media_tdlib_generation", Context.MODE_PRIVATE)
    /**
     * Guards started, bufferingUpdates, pendingUpdates, the client swap in start and on Closed,
     * and the authJob check when authorization becomes ready.
     */
    private val lock = Any()
    /**
     * Updates received between Client.create and the end of the drain loop in start; emptied there
     * in arrival order, and cleared on start failure and on Closed.
     */
    private val pendingUpdates = ArrayList<TdApi.Object>()
    // True while updates arriving from TDLib are queued until start() has published the client.
    private var bufferingUpdates = false
    // Before any client runs the state is AuthInitial (= AuthStarting); IdleState means a session closed.
    private val _authState = MutableStateFlow<AuthState>(AuthStarting)
    /**
     * authState and state expose the mutable flow itself, so code holding the gateway can also set
     * the state; authStateFlow is the read-only view of the same flow.
     */
    val authState = _authState
    val state: MutableStateFlow<AuthState> get() = _authState
    val authStateFlow: StateFlow<AuthState> get() = _authState
    // Emits each signed-in account, for the automatic backup check.
    val signals: Flow<ReadyState> = _authState.filterIsInstance<ReadyState>()
    /**
     * Upload and download progress. With 64 slots and DROP_OLDEST, tryEmit never fails or
     * suspends, so the TDLib update path is not held up by a slow collector; the oldest unread
     * events are dropped instead.
     */
    private val _progress = MutableSharedFlow<TransferProgress>(
        extraBufferCapacity = 64,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    /**
     * progress and progressUpdates expose the same flow, and uploadQueue returns this gateway
     * itself.
     */
    val progress = _progress
    val uploadQueue: TdlibGateway get() = this
    val progressUpdates: SharedFlow<TransferProgress> get() = _progress
    /**
     * Permanent deletions in the Saved Messages chat, emitted from handleUpdate with the same
     * non-blocking tryEmit policy and a 16-entry buffer.
     */
    private val _deletions = MutableSharedFlow<DeletedSavedMessages>(
        extraBufferCapacity = 16,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    val deletions = _deletions.asSharedFlow()
    /**
     * Written under lock in start and on Closed, and read without it by send, sendRequest and
     * close; null means no TDLib instance to talk to.
     */
    @Volatile var client: Client? = null
    val tdClient: Client? get() = client
    /**
     * Read only once, in start, to send the initial SetNetworkType; later changes to this field
     * are not sent from here.
     */
    @Volatile var networkType: NetworkType = NetworkType.WIFI
    @Volatile private var credentials: TdLibApiCredentials? = null
    /**
     * Inside this class both ids are only ever reset to 0, on WaitPhoneNumber, LoggingOut, Closing
     * and Closed; savedMessagesId treats 0 in either as not ready.
     */
    @Volatile var savedMessagesUserId: Long = 0L
    @Volatile var savedMessagesChatId: Long = 0L
    /**
     * Set by start and cleared only on start failure or Closed, so start cannot run twice over a
     * live client.
     */
    private var started = false
    // Set while the TDLib parameters are sent.
    val configuring = AtomicBoolean(false)
    /**
     * Job running SavedMessagesResolver after AuthorizationStateReady; cancelled whenever TDLib
     * leaves the ready state.
     */
    private var authJob: Job? = null
    private val sendResultLock = Any()
    /**
     * Rendezvous between awaitSendResult and deliverSendResult, keyed by chat and temporary
     * message id. A waiter that registers first sits in pendingCalls, and a result that arrives
     * first is parked in pendingResults. Both maps are guarded by sendResultLock.
     */
    private val pendingCalls = LinkedHashMap<MessageKey, CompletableDeferred<PendingResult>>()
    private val pendingResults = LinkedHashMap<MessageKey, PendingResult>()
    // Messages whose upload was cancelled, with the time until which a late send success is deleted.
    private val cancelledSends = ConcurrentHashMap<MessageKey, Long>()
    /**
     * Upload file id to its operation binding; handleFileUpdate emits UPLOAD progress for ids in
     * this map, and uploadPart removes the entry in its finally block. bindings exposes the same
     * map for writing.
     */
    private val transfers = ConcurrentHashMap<Int, TransferBinding>()
    val bindings: MutableMap<Int, TransferBinding> get() = transfers
    /**
     * Download file id to its binding, filled and cleared by downloadDocument only.
     */
    private val downloads = ConcurrentHashMap<Int, TransferBinding>()
    /**
     * Striped mutexes for readStreamRange, picked by file id modulo 32.
     */
    private val fileLocks = Array(32) { Mutex() }
    private val cacheLock = Any()
    /**
     * Latest TdApi.File per id as seen by handleFileUpdate, guarded by cacheLock, so refreshFile
     * can prefer a newer state than the one a caller holds.
     */
    private val fileCache = LruMap<Int, TdApi.File>(32, 0.75f, true)
    /**
     * Active file-generation tasks keyed by TDLib generation id. cancelUpload removes with
     * remove(key, value) and the stop update with remove(key), so only the path that takes a task
     * out stops it; Closed stops all of them and clears the map.
     */
    val generations = ConcurrentHashMap<Long, GenerationTask>()

    companion object {
        // Maps the app's three network types to TDLib's; OFFLINE becomes NetworkTypeNone.
        fun toTdNetworkType(value: NetworkType): TdApi.NetworkType = networkTypeToTd(value)

    private fun networkTypeToTd(value: NetworkType): TdApi.NetworkType = when (value) {
        NetworkType.OFFLINE -> TdApi.NetworkTypeNone()
        NetworkType.WIFI -> TdApi.NetworkTypeWiFi()
        NetworkType.MOBILE -> TdApi.NetworkTypeMobile()
    }
    }

    /**
     * Turns one TDLib request into a suspend call. The result handler resumes with the typed
     * result, a TdApi.Error becomes a TdApiException carrying its code, and the exception handler
     * resumes with whatever it receives. No cancellation handler is installed, so cancelling the
     * caller does not stop the TDLib request; its late result is ignored by the already-cancelled
     * continuation.
     */
    suspend fun <T : TdApi.Object> send(function: TdApi.Function<T>): T =
        suspendCancellableCoroutine { continuation ->
            val current = client
            // With no client the call fails at once instead of waiting.
            if (current == null) {
                continuation.resumeWithException(TdApiException("TDLib is not running"))
                return@suspendCancellableCoroutine
            }
            current.send(
                function,
                { result ->
                    if (result is TdApi.Error) {
                        continuation.resumeWithException(TdApiException(result.message, result.code))
                    } else {
                        // The cast is unchecked; the Function's type parameter is what ties the
                        // request to its result type.
                        @Suppress("UNCHECKED_CAST")
                        continuation.resume(result as T)
                    }
                },
                { error -> continuation.resumeWithException(error) },
            )
        }

    /**
     * Public entry points that forward to the private implementations below with the same
     * arguments and results.
     */
    suspend fun sendMessage(request: TdApi.SendMessage): TdApi.Message = send(request)

    suspend fun awaitSent(key: MessageKey): PendingResult = awaitSendResult(key)

    suspend fun awaitVerified(chatId: Long, messageId: Long, request: UploadPartRequest): TdApi.Message =
        verifyRemoteUpload(chatId, messageId, request)

    suspend fun downloadAvatar(user: TdApi.User): String? = profilePhotoPath(user)

    fun rememberDocument(file: TdApi.File) = refreshFile(file)

    fun finishGeneration(generation: TdApi.FinishFileGeneration) = sendRequest(generation)

    // True when a line of the caption starts with the tag.
    fun captionHasTag(caption: String, tag: String): Boolean = hasLineStartingWith(caption, tag)

    /**
     * Returns the send outcome for key, whichever side comes first. Under sendResultLock it either
     * takes a parked result or registers a fresh deferred, so a result delivered between the check
     * and the await still reaches this waiter. The finally removes the registration only if it is
     * still this deferred (identity check), so a cancelled wait cannot drop a later waiter for the
     * same key.
     */
    private suspend fun awaitSendResult(key: MessageKey): PendingResult {
        val deferred = CompletableDeferred<PendingResult>()
        val ready = synchronized(sendResultLock) {
            val existing = pendingResults.remove(key)
            if (existing == null) {
                pendingCalls[key] = deferred
            }
            existing
        }
        if (ready != null) return ready
        try {
            return deferred.await()
        } finally {
            synchronized(sendResultLock) {
                if (pendingCalls[key] === deferred) {
                    pendingCalls.remove(key)
                }
            }
        }
    }

    /**
     * Returns the 32-byte key TDLib uses to encrypt its database, creating and storing it on first
     * use. A stored value that fails to decode or has another length throws instead of being
     * replaced, because a fresh key would not open a database encrypted with the old one. commit()
     * writes synchronously, so the key is on disk before TDLib receives it.
     */
    fun databaseEncryptionKey(): ByteArray {
        val preferences = appContext.getSharedPreferences("lorvalor_media_tdlib", Context.MODE_PRIVATE)
        val stored = preferences.getString("database_encryption_key", null)
        if (stored != null && !stored.isBlank()) {
            try {
                val bytes = Base64.decode(stored, Base64.NO_WRAP)
                if (bytes.size != 32) {
                    throw IllegalStateException("Invalid TDLib database key length")
                }
                return bytes
            } catch (e: Throwable) {
                // Both decode errors and the length check end here, wrapped with the original as
                // cause.
                throw TdApiException("Stored TDLib database key is invalid", null, e)
            }
        }
        val bytes = ByteArray(32)
        SecureRandom().nextBytes(bytes)
        val encoded = Base64.encodeToString(bytes, Base64.NO_WRAP)
        if (!preferences.edit().putString("database_encryption_key", encoded).commit()) {
            throw TdApiException("Unable to persist TDLib database key")
        }
        return bytes
    }

    /**
     * Example: manufacturer "Acme" and model "X1" give "Acme X1"; if both are null or blank the
     * result is "Android".
     */
    fun deviceModel(): String {
        val model = listOfNotNull(Build.MANUFACTURER, Build.MODEL)
            .filter { !it.isBlank() }
            .joinToString(" ")
        return if (model.isBlank()) "Android" else model
    }

    /**
     * Returns a local path to the user's small profile photo, or null. An already downloaded copy
     * is reused; otherwise a synchronous TDLib download at priority 1 is awaited for up to 15 s,
     * and any failure, the timeout included, yields null. The path is returned only if it names an
     * existing regular file.
     */
    private suspend fun profilePhotoPath(user: TdApi.User): String? {
        val small = user.profilePhoto?.small ?: return null
        val local = small.local
        val file = if (local.isDownloadingCompleted && !local.path.isBlank()) {
            small
        } else {
            runCatching {
                withTimeout(15_000L) { send(TdApi.DownloadFile(small.id, 1, 0L, 0L, true)) }
            }.getOrNull() ?: return null
        }
        val path = file.local.path
        return if (!path.isBlank() && File(path).isFile) path else null
    }

    /**
     * Polls the sent message until Telegram reports the document fully uploaded and matching the
     * request, up to 12 reads with 500 ms between them (11 pauses, about 5.5 s plus request time).
     * A message in another chat or non-document content throws at once; the other mismatches are
     * retried, and the last reason goes into the final exception.
     */
    private suspend fun verifyRemoteUpload(chatId: Long, messageId: Long, request: UploadPartRequest): TdApi.Message {
        var reason = "remote file isn't complete"
        var attempt = 0
        while (attempt < 12) {
            val message = withTimeout(600_000L) { send(TdApi.GetMessage(chatId, messageId)) }
            if (message.chatId != chatId) {
                throw TdApiException("Verified message moved outside Saved Messages")
            }
            val document = message.content as? TdApi.MessageDocument
                ?: throw TdApiException("Verified message is no longer a document")
            val file = document.document.document
            val expected = request.sourceLengthBytes
            reason = when {
                document.caption.text != request.caption -> "caption mismatch"
                file.size != expected -> "size mismatch: expected $expected, got ${file.size}"
                !file.remote.isUploadingCompleted -> "remote upload isn't marked complete"
                file.remote.id.isBlank() -> "remote file identifier is empty"
                else -> {
                    val uploadedSize = file.remote.uploadedSize
                    // An uploadedSize below 1 is accepted; otherwise it must reach the source
                    // length. Example: expected 1000 and uploadedSize 400 yield "remote uploaded
                    // size is 400/1000" and another attempt.
                    if (uploadedSize < 1L || uploadedSize >= expected) return message
                    "remote uploaded size is $uploadedSize/$expected"
                }
            }
            if (attempt + 1 < 12) {
                delay(500L)
            }
            attempt++
        }
        throw TdApiException("Telegram remote verification failed: $reason")
    }

    /**
     * Case-insensitive, and leading whitespace on each line is ignored: prefix "Tag:" matches the
     * line "  tag: 3".
     */
    private fun hasLineStartingWith(text: String, prefix: String): Boolean =
        text.lineSequence().any { line -> line.trimStart().startsWith(prefix, ignoreCase = true) }

    /**
     * Maps a TDLib auth error to an Italian user message, keeping the code and the original as
     * cause. The checks run in order: rate limiting (code 429 or FLOOD) wins over everything, and
     * PHONE_CODE_EXPIRED is tested before the broader CODE_INVALID substring, which also matches
     * PHONE_CODE_INVALID. Anything unrecognised gets a step-specific text followed by TDLib's own
     * message.
     */
    private fun localizeAuthError(error: TdApiException, step: AuthStep): TdApiException {
        val message = error.message ?: ""
        val upper = message.uppercase(Locale.US)
        val code = error.code
        val text = when {
            code == 429 || upper.contains("FLOOD") ->
                "Troppi tentativi ravvicinati. Attendi il tempo indicato da Telegram e riprova."
            upper.contains("PHONE_NUMBER_INVALID") ->
                "Numero Telegram non valido. Controlla il prefisso internazionale e riprova."
            upper.contains("PHONE_CODE_EXPIRED") ->
                "Il codice Telegram \u00e8 scaduto. Cambia numero o richiedi un nuovo codice."
            upper.contains("PHONE_CODE_INVALID") || upper.contains("CODE_INVALID") ->
                "Codice Telegram non corretto. Controllalo e riprova."
            upper.contains("PASSWORD_HASH_INVALID") || upper.contains("PASSWORD_INVALID") ->
                "Password della verifica in due passaggi non corretta. Riprova senza modificare spazi o maiuscole."
            else -> when (step) {
                AuthStep.PHONE -> "Telegram non ha accettato il numero: $message"
                AuthStep.CODE -> "Telegram non ha accettato il codice: $message"
                AuthStep.PASSWORD -> "Telegram non ha accettato la password: $message"
            }
        }
        return TdApiException(text, code, error)
    }

    /**
     * Swaps the API credentials by restarting TDLib. The new credentials are loaded before
     * anything else, so a loading failure leaves the running client untouched, and a signed-in
     * session is refused. A running client is closed and awaited until ClosedState, because start
     * rejects a second call while the started flag, reset only on Closed, is still set.
     */
    suspend fun reloadApiCredentials(closeTimeoutMillis: Long) {
        val newCredentials = loadApiCredentials()
        if (_authState.value is ReadyState) {
            throw TdApiException("Log out before changing Telegram API credentials")
        }
        require(closeTimeoutMillis > 0L) { "closeTimeoutMillis must be positive" }
        val running = synchronized(lock) { client != null }
        if (running) {
            close()
            try {
                withTimeout(closeTimeoutMillis) { authState.first { it is ClosedState } }
            } catch (e: TimeoutCancellationException) {
                throw TdApiException("Timed out while restarting TDLib", null, e)
            }
        }
        start(newCredentials)
    }

    /**
     * Reads one page of the Saved Messages chat, newest first, starting at fromMessageId (0 means
     * from the latest message). A non-blank query uses TDLib search and its own next cursor.
     * Otherwise plain history is read, and the cursor is the oldest returned id minus 1, so the
     * next page starts just below it. Example: a last id of 1048576 gives a next cursor of
     * 1048575.
     */
    suspend fun loadMediaPage(fromMessageId: Long, pageSize: Int, query: String?): RemoteMediaPage {
        if (pageSize < 1 || pageSize > 100) {
            throw TdApiException("Page size must be between 1 and 100")
        }
        if (fromMessageId < 0L) {
            throw TdApiException("fromMessageId cannot be negative")
        }
        val chatId = savedMessagesId()
        val trimmed = query?.trim() ?: ""
        val messages: List<TdApi.Message>
        val nextFromMessageId: Long
        if (trimmed.isNotEmpty()) {
            val found = withTimeout(60_000L) {
                send(TdApi.SearchChatMessages(chatId, null, trimmed, null, fromMessageId, 0, pageSize, null))
            }
            messages = (found.messages ?: emptyArray()).toList()
            nextFromMessageId = found.nextFromMessageId
        } else {
            val history = withTimeout(60_000L) {
                send(TdApi.GetChatHistory(chatId, fromMessageId, 0, pageSize, false))
            }
            messages = (history.messages ?: emptyArray()).toList()
            val last = messages.lastOrNull()
            nextFromMessageId = if (last == null || last.id - 1L < 0L) 0L else last.id - 1L
        }
        // Messages from another chat and those the mapper returns null for are dropped, and a
        // query is also matched against the caption, so a page can hold fewer than pageSize items,
        // even none, while hasMore is still true.
        val items = messages.asSequence()
            .filter { it.chatId == chatId }
            .mapNotNull(::toRemoteMediaMessage)
            .filter { trimmed.isEmpty() || it.caption.contains(trimmed, ignoreCase = true) }
            .toList()
        // hasMore is false once the cursor reaches 0 or TDLib returned no messages.
        return RemoteMediaPage(nextFromMessageId, items, nextFromMessageId != 0L && messages.isNotEmpty())
    }

    private fun toRemoteMediaMessage(message: TdApi.Message): RemoteMediaMessage? =
        DocumentMessageMapper(this)(message)

    /**
     * Fire-and-forget: there is no result handler, and nothing is sent when no client is running.
     */
    private fun sendRequest(function: TdApi.Function<*>) {
        client?.send(function, null, null)
    }

    /**
     * Creates the TDLib client once per session. Updates that arrive before the client is stored
     * are queued in pendingUpdates, because handling them, for example sending the TDLib
     * parameters, needs client. If Client.create throws, the flags are reset so start can be
     * called again, AuthFailed is published and the error is rethrown.
     */
    fun start(credentials: TdLibApiCredentials) {
        synchronized(lock) {
            check(!started) { "TDLib gateway has already been started" }
            started = true
            bufferingUpdates = true
            this.credentials = credentials
            _authState.value = StartingState
        }
        val created = try {
            Client.create(
                { update ->
                    val buffered = synchronized(lock) {
                        // The decision to queue or handle is made under lock, so no update slips
                        // between the queue being emptied and buffering being switched off.
                        if (bufferingUpdates) {
                            pendingUpdates.add(update)
                            true
                        } else {
                            false
                        }
                    }
                    if (!buffered) handleUpdate(update)
                },
                { },
                { },
            )
        } catch (e: Throwable) {
            synchronized(lock) {
                started = false
                bufferingUpdates = false
                pendingUpdates.clear()
            }
            _authState.value = AuthFailed(
                "Unable to start TDLib: " + (e.message ?: e.javaClass.simpleName),
                null,
                false,
            )
            throw e
        }
        synchronized(lock) {
            client = created
        }
        // The initial network type is sent before any buffered update is processed.
        sendRequest(TdApi.SetNetworkType(networkTypeToTd(networkType)))
        // Drains the queue in batches until it is empty. Buffering is switched off under the same
        // lock that finds the queue empty, so updates arriving during a batch are queued and
        // handled in the next round, in TDLib's order.
        while (true) {
            val batch: List<TdApi.Object> = synchronized(lock) {
                if (pendingUpdates.isEmpty()) {
                    bufferingUpdates = false
                    emptyList()
                } else {
                    val copy = pendingUpdates.toList()
                    pendingUpdates.clear()
                    copy
                }
            }
            if (batch.isEmpty()) return
            batch.forEach { handleUpdate(it) }
        }
    }

    /**
     * Sends the login code only in WaitingForCode and only if it is non-blank after trimming. A 30
     * s timeout becomes a TdApiException inside the inner try; the outer catch then passes it,
     * like any TDLib error, through localizeAuthError with the CODE step.
     */
    suspend fun submitAuthenticationCode(code: String) {
        val state = _authState.value
        if (state !is WaitingForCode) {
            throw TdApiException("Invalid authentication state: " + state.javaClass.simpleName)
        }
        val trimmed = code.trim()
        if (trimmed.isEmpty()) {
            throw TdApiException("Authentication code cannot be empty")
        }
        try {
            try {
                withTimeout(30_000L) { send(TdApi.CheckAuthenticationCode(trimmed)) }
            } catch (e: TimeoutCancellationException) {
                throw TdApiException("Telegram non risponde. Controlla la connessione e riprova.", null, e)
            }
        } catch (e: TdApiException) {
            throw localizeAuthError(e, AuthStep.CODE)
        }
    }

    /**
     * Checks the state and blank input, but TDLib errors are passed on without localizeAuthError;
     * only the 30 s timeout is rewritten.
     */
    suspend fun submitEmailAddress(email: String) {
        val state = _authState.value
        if (state !is AuthEmailRequired) {
            throw TdApiException("Invalid authentication state: " + state.javaClass.simpleName)
        }
        val trimmed = email.trim()
        if (trimmed.isEmpty()) {
            throw TdApiException("Email address cannot be empty")
        }
        try {
            withTimeout(30_000L) { send(TdApi.SetAuthenticationEmailAddress(trimmed)) }
        } catch (e: TimeoutCancellationException) {
            throw TdApiException("Telegram non risponde. Controlla la connessione e riprova.", null, e)
        }
    }

    /**
     * Same pattern as submitEmailAddress, with the trimmed code wrapped in
     * EmailAddressAuthenticationCode.
     */
    suspend fun submitEmailCode(code: String) {
        val state = _authState.value
        if (state !is WaitingForEmailCode) {
            throw TdApiException("Invalid authentication state: " + state.javaClass.simpleName)
        }
        val trimmed = code.trim()
        if (trimmed.isEmpty()) {
            throw TdApiException("Email authentication code cannot be empty")
        }
        try {
            withTimeout(30_000L) {
                send(TdApi.CheckAuthenticationEmailCode(TdApi.EmailAddressAuthenticationCode(trimmed)))
            }
        } catch (e: TimeoutCancellationException) {
            throw TdApiException("Telegram non risponde. Controlla la connessione e riprova.", null, e)
        }
    }

    /**
     * The password is not trimmed, since spaces are part of it; only an empty string is rejected.
     */
    suspend fun submitPassword(password: String) {
        val state = _authState.value
        if (state !is WaitingForPassword) {
            throw TdApiException("Invalid authentication state: " + state.javaClass.simpleName)
        }
        if (password.isEmpty()) {
            throw TdApiException("2-step verification password cannot be empty")
        }
        try {
            try {
                withTimeout(30_000L) { send(TdApi.CheckAuthenticationPassword(password)) }
            } catch (e: TimeoutCancellationException) {
                throw TdApiException("Telegram non risponde. Controlla la connessione e riprova.", null, e)
            }
        } catch (e: TdApiException) {
            throw localizeAuthError(e, AuthStep.PASSWORD)
        }
    }

    /**
     * The number is normalized before the state is checked, so malformed input is reported even
     * when TDLib is not waiting for a number; an IllegalArgumentException from normalization
     * becomes a TdApiException with its message.
     */
    suspend fun submitPhoneNumber(phone: String) {
        val normalized = try {
            normalizePhoneNumber(phone)
        } catch (e: IllegalArgumentException) {
            throw TdApiException(e.message ?: "Numero Telegram non valido", null, e)
        }
        if (!canStartLogin(_authState.value)) {
            throw TdApiException("Attendi che Telegram sia pronto per il numero")
        }
        try {
            try {
                withTimeout(30_000L) { send(TdApi.SetAuthenticationPhoneNumber(normalized, null)) }
            } catch (e: TimeoutCancellationException) {
                throw TdApiException("Telegram non risponde. Controlla la connessione e riprova.", null, e)
            }
        } catch (e: TdApiException) {
            throw localizeAuthError(e, AuthStep.PHONE)
        }
    }

    /**
     * Phone login and QR-code login share this readiness test.
     */
    private fun canStartLogin(state: AuthState): Boolean =
        isReadyForPhone(state)

    /**
     * Uploads one part of a content URI as a Saved Messages document and returns its result. After
     * validation it stores a generation spec under a random conversion name, so TDLib's later
     * file-generation request can be matched to the source range and hash. The rest runs in
     * uploadDocument within the request timeout.
     */
    suspend fun uploadPart(request: UploadPartRequest): UploadedPart {
        if (request.operationId.isBlank()) {
            throw TdApiException("operationId cannot be blank")
        }
        if (request.stableId.isBlank()) {
            throw TdApiException("stableId cannot be blank")
        }
        if (Uri.parse(request.contentUri).scheme != "content") {
            throw TdApiException("Upload source must be a content URI")
        }
        if (request.sourceOffsetBytes < 0L) {
            throw TdApiException("Source offset cannot be negative")
        }
        if (request.sourceLengthBytes < 0L) {
            throw TdApiException("Source length cannot be negative")
        }
        // The hash check accepts either case; the stored spec lowercases it.
        if (!Pattern.compile("^[0-9a-fA-F]{64}$").matcher(request.expectedSha256).matches()) {
            throw TdApiException("Expected source SHA-256 must contain 64 hexadecimal characters")
        }
        val fileName = request.fileName
        // Rejects names containing either kind of path separator: "a/b.jpg" fails because its base
        // name "b.jpg" differs from it.
        if (fileName.isBlank() || fileName != fileName.substringAfterLast('/').substringAfterLast('\\')) {
            throw TdApiException("fileName must be a non-empty base name")
        }
        if (request.mimeType.isBlank()) {
            throw TdApiException("mimeType cannot be blank")
        }
        if (!hasLineStartingWith(request.caption, "Lorvalor-Media:")) {
            throw TdApiException("Caption must contain Lorvalor-Media:")
        }
        val partIndex = request.partIndex
        val totalParts = request.totalParts
        // partIndex is 1-based: with totalParts 3, indexes 1 to 3 pass and 0 or 4 throw.
        if (totalParts <= 0 || partIndex < 1 || partIndex > totalParts) {
            throw TdApiException("Invalid multipart index $partIndex/$totalParts")
        }
        if (totalParts > 1 && request.multipartId.isNullOrBlank()) {
            throw TdApiException("multipartId is required when totalParts is greater than one")
        }
        if (request.timeoutMillis <= 0L) {
            throw TdApiException("Upload timeout must be positive")
        }
        val chatId = savedMessagesId()
        // The random suffix makes each upload's conversion unique, so two uploads of the same
        // source never share a spec key.
        val conversion = "lorvalor-media-content-v1:" + UUID.randomUUID()
        val spec = PersistedGenerationSpec(
            conversion,
            request.operationId,
            request.contentUri,
            request.sourceOffsetBytes,
            request.sourceLengthBytes,
            request.expectedSha256.lowercase(),
            request.fileName,
        )
        val json = JSONObject()
            .put("version", 2)
            .put("operationId", spec.operationId)
            .put("contentUri", spec.contentUri)
            .put("sourceOffsetBytes", spec.sourceOffsetBytes)
            .put("sourceLengthBytes", spec.sourceLengthBytes)
            .put("expectedSha256", spec.expectedSha256)
            .put("fileName", spec.fileName)
            .toString()
        // Written with commit() so the spec is stored before TDLib can ask for the file; version 2
        // matches the check in handleGenerationStart.
        if (!generationStore.edit().putString("spec.$conversion", json).commit()) {
            throw TdApiException("Unable to persist the TDLib file-generation request")
        }
        // Filled by uploadDocument as it goes: pending message id, file id, send key, sent message id.
        val pendingMessageId = Ref.ObjectRef<Any?>()
        val fileId = Ref.ObjectRef<Int?>()
        val messageKey = Ref.ObjectRef<Any?>()
        val sentMessageId = Ref.ObjectRef<Any?>()
        try {
            // withTimeout bounds the whole uploadDocument call; the Refs let the catch blocks see
            // how far it got.
            return withTimeout(request.timeoutMillis) {
                uploadDocument(this@TdlibGateway, request, spec, chatId, pendingMessageId, fileId, messageKey, sentMessageId)
            }
        } catch (e: TimeoutCancellationException) {
            // Timeout and cancellation both run cancelUpload to stop generation and delete
            // whatever message exists. The timeout is caught first because it is itself a
            // CancellationException.
            cancelUpload(messageKey.element as MessageKey?, pendingMessageId.element as Long?, sentMessageId.element as Long?, spec.conversion)
            emitUploadFailed(request, fileId.element, "Upload timed out")
            throw TdApiException("Telegram upload timed out", null, e)
        } catch (e: CancellationException) {
            cancelUpload(messageKey.element as MessageKey?, pendingMessageId.element as Long?, sentMessageId.element as Long?, spec.conversion)
            emitUploadFailed(request, fileId.element, "Upload cancelled")
            throw e
        } catch (e: Throwable) {
            // Other failures only delete the pending message, and only when no sent message was
            // recorded; then a FAILED progress event is emitted and the error is rethrown.
            if (sentMessageId.element == null) {
                val pendingId = pendingMessageId.element as Long?
                if (pendingId != null) {
                    deleteMessages(chatId, longArrayOf(pendingId))
                }
            }
            emitUploadFailed(request, fileId.element, e.message ?: "Upload failed")
            throw e
        } finally {
            // Runs on every exit: the file id stops producing progress, and the spec is removed
            // asynchronously with apply().
            val id = fileId.element
            if (id != null) {
                transfers.remove(id)
            }
            generationStore.edit().remove("spec.${spec.conversion}").apply()
        }
    }

    /**
     * Throws when the message no longer matches and returns nothing on success.
     */
    suspend fun verifyRemoteDocument(
        messageId: Long,
        expectedSize: Long,
        caption: String?,
        fileName: String?,
        remoteId: String?,
        uniqueId: String?,
    ) {
        if (expectedSize < 0L) {
            throw TdApiException("Expected size cannot be negative")
        }
        loadVerifiedDocument(messageId, expectedSize, caption, fileName, remoteId, uniqueId)
    }

    /**
     * Undoes an upload as far as it got. Generation tasks for this conversion are removed, told to
     * stop and reported to TDLib as failed with error 499. The send key is marked for 10 minutes,
     * expired marks are pruned, and a waiter or parked result is dropped, with a parked success
     * deleted. The pending and sent message ids are then deleted, using the key's chat if the
     * Saved Messages id has been reset.
     */
    private fun cancelUpload(key: MessageKey?, pendingMessageId: Long?, sentMessageId: Long?, conversion: String) {
        val matching = generations.entries.filter { it.value.conversion == conversion }
        for (entry in matching) {
            val generationId = entry.key
            val task = entry.value
            // remove(key, value) succeeds for only one caller, so a racing
            // UpdateFileGenerationStop and this loop do not both stop the task.
            if (generations.remove(generationId, task)) {
                task.stopRequested.set(true)
                sendRequest(
                    TdApi.FinishFileGeneration(generationId, TdApi.Error(499, "Lorvalor Media upload cancelled")),
                )
                task.job.cancel()
            }
        }
        if (key != null) {
            val now = System.currentTimeMillis()
            cancelledSends.entries.removeIf { it.value < now }
            cancelledSends[key] = now + 600_000L
            // The key is marked in cancelledSends before the pending call is cancelled, so a success
            // arriving after this point is deleted in handleUpdate, and one already parked in
            // pendingResults is deleted here.
            val result = synchronized(sendResultLock) {
                pendingCalls.remove(key)?.cancel()
                pendingResults.remove(key)
            }
            if (result is Succeeded) {
                deleteMessages(key.chatId, longArrayOf(result.message.id))
            }
        }
        val ids = listOfNotNull(pendingMessageId, sentMessageId).toLongArray()
        if (ids.isEmpty()) return
        val chatId = savedMessagesChatId.takeIf { it != 0L } ?: key?.chatId
        deleteMessages(chatId, ids)
    }

    /**
     * Asks TDLib to close and publishes SessionClosing at once; the following Closing and Closed
     * updates finish the teardown in handleAuthState. Without a client it does nothing.
     */
    fun close() {
        val current = client ?: return
        _authState.value = SessionClosing
        current.send(TdApi.Close(), null, null)
    }

    /** Closes the client, if any, and waits up to timeoutMillis for TDLib to report Closed. */
    suspend fun close(timeoutMillis: Long) {
        // Throws TimeoutCancellationException if Closed is not seen in time.
        if (client == null) return
        close()
        withTimeout(timeoutMillis) { authState.first { it is ClosedState } }
    }

    /** Starts a new client with these credentials, closing the running one first. */
    suspend fun restart(credentials: TelegramApiCredentials) {
        close(30_000L)
        start(credentials)
    }

    /** Closes the client when the app ends; the gateway's work stops with it. */
    fun stop() {
        close()
        // Once the scope is cancelled, later scope.launch calls start already cancelled, so no
        // generation, parameter or resolver work runs on this gateway again.
        scope.cancel()
    }

    suspend fun sendPhoneNumber(phone: String) = submitPhoneNumber(phone)

    suspend fun requestCode() = resendAuthenticationCode()

    suspend fun readPart(document: RemoteStreamDocument, offset: Long, length: Int, operationId: String): ByteArray =
        readStreamRange(document, offset, length, operationId)

    /**
     * revoke is true, so the messages are deleted for all sides of the chat, not only locally. A
     * null or 0 chat id or an empty list is ignored.
     */
    fun deleteMessages(chatId: Long?, messageIds: LongArray) {
        if (chatId == null || chatId == 0L || messageIds.isEmpty()) return
        sendRequest(TdApi.DeleteMessages(chatId, messageIds, true))
    }

    /**
     * Hands a send outcome to its waiter, or parks it when nobody waits yet. Parked results are
     * capped at 256, and LinkedHashMap keeps insertion order, so the eldest unclaimed results are
     * evicted first.
     */
    private fun deliverSendResult(key: MessageKey, result: PendingResult) {
        val waiter = synchronized(sendResultLock) {
            val waiting = pendingCalls.remove(key)
            if (waiting == null) {
                pendingResults[key] = result
                while (pendingResults.size > 256) {
                    val eldest = pendingResults.entries.firstOrNull()?.key ?: break
                    pendingResults.remove(eldest)
                }
            }
            waiting
        }
        waiter?.complete(result)
    }

    private fun handleUpdate(update: TdApi.Object) {
        when (update) {
            is TdApi.UpdateAuthorizationState -> handleAuthState(update.authorizationState)
            is TdApi.UpdateMessageSendSucceeded -> {
                val message = update.message
                // The key uses oldMessageId, the temporary id the pending message had before the
                // server assigned its real one, which is the id waiters register with.
                val key = MessageKey(message.chatId, update.oldMessageId)
                // A key in cancelledSends means its upload was cancelled; a success arriving before
                // the expiry time is deleted instead of delivered. The entry is removed either
                // way, so it applies once.
                val expiresAt = cancelledSends.remove(key)
                if (expiresAt != null && expiresAt >= System.currentTimeMillis()) {
                    deleteMessages(message.chatId, longArrayOf(message.id))
                    return
                }
                deliverSendResult(key, Succeeded(message))
            }
            is TdApi.UpdateMessageSendFailed -> {
                val key = MessageKey(update.message.chatId, update.oldMessageId)
                // A failed send clears any cancellation mark, so the mark cannot linger.
                cancelledSends.remove(key)
                deliverSendResult(key, Failed(update.error.code, update.error.message))
            }
            is TdApi.UpdateDeleteMessages -> {
                // Non-permanent deletions only leave the local cache, so they are ignored.
                if (!update.isPermanent) return
                // Any waiter on one of these ids fails with code -1 rather than waiting out its
                // timeout.
                for (messageId in update.messageIds) {
                    deliverSendResult(MessageKey(update.chatId, messageId), Failed(-1, "Outgoing message was deleted"))
                }
                val userId = savedMessagesUserId
                val chatId = savedMessagesChatId
                // Only deletions in the resolved Saved Messages chat are published, and only once
                // the account id is known.
                if (userId > 0L && chatId != 0L && update.chatId == chatId) {
                    _deletions.tryEmit(DeletedSavedMessages(userId, chatId, update.messageIds.toList()))
                }
            }
            is TdApi.UpdateFileGenerationStart -> handleGenerationStart(update)
            is TdApi.UpdateFileGenerationStop -> {
                // TDLib no longer needs the file, so the task is stopped and its coroutine
                // cancelled.
                val task = generations.remove(update.generationId)
                if (task != null) {
                    task.stopRequested.set(true)
                    task.job.cancel()
                }
            }
            is TdApi.UpdateFile -> handleFileUpdate(update.file)
            else -> Unit
        }
    }

    /**
     * Starts the coroutine that produces a file's bytes when TDLib asks for them. Only conversions
     * with this app's prefix and a stored version-2 spec are accepted; a parse error also counts
     * as missing, and TDLib is then told the generation failed with 404.
     */
    private fun handleGenerationStart(update: TdApi.UpdateFileGenerationStart) {
        val conversion = update.conversion
        var spec: PersistedGenerationSpec? = null
        if (conversion.startsWith("lorvalor-media-content-v1:")) {
            val stored = generationStore.getString("spec.$conversion", null)
            if (stored != null) {
                spec = runCatching {
                    val json = JSONObject(stored)
                    if (json.getInt("version") != 2) {
                        null
                    } else {
                        PersistedGenerationSpec(
                            conversion,
                            json.getString("operationId"),
                            json.getString("contentUri"),
                            json.getLong("sourceOffsetBytes"),
                            json.getLong("sourceLengthBytes"),
                            json.getString("expectedSha256"),
                            json.getString("fileName"),
                        )
                    }
                }.getOrNull()
            }
        }
        if (spec == null) {
            sendRequest(
                TdApi.FinishFileGeneration(
                    update.generationId,
                    TdApi.Error(404, "Persistent Lorvalor Media generation spec not found"),
                ),
            )
            return
        }
        // The job is created LAZY because the task must hold the job while the job's body reads
        // the task. Starting it only after the task is stored in generations means the body never
        // reads an unassigned lateinit. A task already stored under the same generation id is
        // stopped and replaced.
        val stopRequested = AtomicBoolean(false)
        lateinit var task: GenerationTask
        val job = scope.launch(start = CoroutineStart.LAZY) {
            GenerationCoroutine(this@TdlibGateway, update, spec, stopRequested, Ref.ObjectRef<GenerationTask>().apply { element = task }).run()
        }
        task = GenerationTask(update.conversion, stopRequested, job)
        val previous = generations.put(update.generationId, task)
        if (previous != null) {
            previous.stopRequested.set(true)
            previous.job.cancel()
        }
        job.start()
    }

    /**
     * Mirrors TDLib's authorization state into _authState. Leaving the ready state cancels the
     * Saved Messages resolver and resets both Saved Messages ids, so savedMessagesId fails until
     * the account is resolved again.
     */
    private fun handleAuthState(state: TdApi.AuthorizationState) {
        when (state) {
            is TdApi.AuthorizationStateWaitTdlibParameters -> {
                // Only the caller that flips configuring from false to true sends the TDLib
                // parameters; the flag is cleared when credentials are missing and on Closed.
                if (!configuring.compareAndSet(false, true)) return
                val current = credentials
                if (current == null) {
                    configuring.set(false)
                    _authState.value = AuthFailed("Telegram credentials are unavailable", null, false)
                    return
                }
                // Launched because send suspends and this handler does not; a failure publishes
                // AuthFailed, while cancellation is rethrown untouched.
                scope.launch {
                    try {
                        // Positional arguments: test data centre off, database and files
                        // directories under filesDir, the encryption key, file, chat-info and
                        // message databases on, secret chats off, then API id and hash, language,
                        // device, OS release and app version.
                        send(
                            TdApi.SetTdlibParameters(
                                false,
                                File(appContext.filesDir, "tdlib").absolutePath,
                                File(appContext.filesDir, "tdlib_files").absolutePath,
                                databaseEncryptionKey(),
                                true,
                                true,
                                true,
                                false,
                                current.apiId,
                                current.apiHash,
                                Locale.getDefault().language,
                                deviceModel(),
                                Build.VERSION.RELEASE,
                                appContext.packageManager.getPackageInfo(appContext.packageName, 0).versionName ?: "1.0",
                            ),
                        )
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Throwable) {
                        _authState.value = AuthFailed(e.message ?: e.javaClass.simpleName, null, false)
                    }
                }
            }
            is TdApi.AuthorizationStateWaitPhoneNumber -> {
                authJob?.cancel()
                authJob = null
                savedMessagesUserId = 0L
                savedMessagesChatId = 0L
                _authState.value = AuthPhoneRequired
            }
            is TdApi.AuthorizationStateWaitCode -> {
                // codeLength is known only for codes sent as a Telegram message; other delivery
                // types give 0.
                _authState.value = WaitingForCode(
                    phoneNumber = state.codeInfo.phoneNumber,
                    retryAfterSeconds = state.codeInfo.timeout,
                    codeLength = (state.codeInfo.type as? TdApi.AuthenticationCodeTypeTelegramMessage)?.length ?: 0,
                )
            }
            is TdApi.AuthorizationStateWaitPassword -> {
                _authState.value = WaitingForPassword(
                    hint = state.passwordHint,
                    hasRecoveryEmail = state.hasRecoveryEmailAddress,
                    recoveryEmailPattern = state.recoveryEmailAddressPattern,
                )
            }
            is TdApi.AuthorizationStateWaitEmailAddress -> {
                _authState.value = AuthEmailRequired(
                    allowAppleId = state.allowAppleId,
                    allowGoogleId = state.allowGoogleId,
                )
            }
            is TdApi.AuthorizationStateWaitEmailCode -> {
                _authState.value = WaitingForEmailCode(
                    emailAddressPattern = state.codeInfo.emailAddressPattern,
                    codeLength = state.codeInfo.length,
                )
            }
            is TdApi.AuthorizationStateWaitOtherDeviceConfirmation -> {
                _authState.value = WaitingForOtherDeviceConfirmation(
                    link = state.link,
                )
            }
            is TdApi.AuthorizationStateWaitRegistration -> {
                _authState.value = AuthRegistrationRequired
            }
            is TdApi.AuthorizationStateReady -> {
                // Checked under lock, so a Ready update that arrives while a resolver is still
                // active starts no second one.
                synchronized(lock) {
                    val job = authJob
                    if (job == null || !job.isActive) {
                        _authState.value = VerifyingSavedMessages
                        authJob = scope.launch {
                            SavedMessagesResolver(this@TdlibGateway).resolve(this)
                        }
                    }
                }
            }
            is TdApi.AuthorizationStateLoggingOut -> {
                authJob?.cancel()
                authJob = null
                savedMessagesUserId = 0L
                savedMessagesChatId = 0L
                _authState.value = LoggingOut
            }
            is TdApi.AuthorizationStateClosing -> {
                authJob?.cancel()
                authJob = null
                savedMessagesUserId = 0L
                savedMessagesChatId = 0L
                _authState.value = SessionClosing
            }
            is TdApi.AuthorizationStateClosed -> {
                // Closed ends the session. Every waiting send fails with code -1, parked results
                // and generation tasks are dropped, and client, started, configuring and buffering
                // are reset under lock before ClosedState is published, so a start triggered by
                // observing ClosedState passes its started check.
                savedMessagesUserId = 0L
                savedMessagesChatId = 0L
                val waiters = synchronized(sendResultLock) {
                    val values = pendingCalls.values.toList()
                    pendingCalls.clear()
                    pendingResults.clear()
                    values
                }
                waiters.forEach { it.complete(Failed(-1, "TDLib was closed")) }
                authJob?.cancel()
                authJob = null
                generations.values.forEach { task ->
                    task.stopRequested.set(true)
                    task.job.cancel()
                }
                generations.clear()
                synchronized(lock) {
                    client = null
                    started = false
                    configuring.set(false)
                    bufferingUpdates = false
                    pendingUpdates.clear()
                }
                _authState.value = ClosedState
            }
            else -> Unit
        }
    }

    /**
     * Downloads a verified Saved Messages document in full, checks its size and optional SHA-256,
     * and returns the local file. Progress is emitted through the downloads binding while TDLib
     * reports UpdateFile, then once more as COMPLETE. A timeout or cancellation also cancels the
     * TDLib download.
     */
    suspend fun downloadDocument(
        messageId: Long,
        expectedSize: Long?,
        expectedSha256: String?,
        caption: String?,
        fileName: String?,
        remoteId: String?,
        uniqueId: String?,
        operationId: String,
        priority: Int = 16,
        timeoutMillis: Long = downloadTimeoutMillis(expectedSize),
    ): DownloadedMediaFile {
        if (messageId <= 0L) {
            throw TdApiException("messageId must be positive")
        }
        if (expectedSize != null && expectedSize < 0L) {
            throw TdApiException("Expected size cannot be negative")
        }
        // TDLib's download priority range; a higher number is fetched first.
        if (priority < 1 || priority > 32) {
            throw TdApiException("Download priority must be between 1 and 32")
        }
        if (timeoutMillis <= 0L) {
            throw TdApiException("Download timeout must be positive")
        }
        val normalizedSha = expectedSha256?.trim()?.lowercase(Locale.ROOT)
        if (normalizedSha != null && !Pattern.compile("^[0-9a-f]{64}$").matcher(normalizedSha).matches()) {
            throw TdApiException("Expected SHA-256 must contain 64 hexadecimal characters")
        }
        val verified = loadVerifiedDocument(messageId, expectedSize, caption, fileName, remoteId, uniqueId)
        val file = verified.second.document.document
        downloads[file.id] = TransferBinding(operationId, file.size)
        // Emits progress at once from the newest cached file state, before the download request is
        // sent.
        refreshFile(file)
        try {
            val downloaded = withTimeout(timeoutMillis) {
                // Synchronous download of the whole file (offset 0, limit 0): the call returns
                // when TDLib finishes or fails.
                send(TdApi.DownloadFile(file.id, priority, 0L, 0L, true))
            }
            val local = downloaded.local
            val path = local.path
            if (!local.isDownloadingCompleted || path.isBlank()) {
                throw TdApiException("TDLib did not complete the download")
            }
            val target = File(path)
            if (!target.isFile) {
                throw TdApiException("TDLib download path is not a file")
            }
            // Example: with expectedSize null and a TDLib size of 5000, exactly 5000 bytes are
            // required both on disk and in the returned file.
            val expectedBytes = expectedSize ?: file.size
            val actualBytes = target.length()
            if (actualBytes != expectedBytes || downloaded.size != expectedBytes) {
                throw TdApiException("Downloaded size mismatch: expected $expectedBytes, got $actualBytes")
            }
            val actualSha = if (normalizedSha != null) {
                // Hashing reads the whole file, so it runs on the IO dispatcher; each byte becomes
                // two lowercase hex digits, matching the normalized expectation.
                withContext(Dispatchers.IO) {
                    val digest = MessageDigest.getInstance("SHA-256")
                    target.inputStream().use { input ->
                        val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                        while (true) {
                            val read = input.read(buffer)
                            if (read < 0) break
                            digest.update(buffer, 0, read)
                        }
                    }
                    digest.digest().joinToString("") { "%02x".format(it) }
                }
            } else {
                null
            }
            if (normalizedSha != null) {
                // Constant-time comparison of the hex digests.
                val expectedBytesOfSha = normalizedSha.toByteArray(Charsets.UTF_8)
                val actualBytesOfSha = (actualSha ?: "").toByteArray(Charsets.UTF_8)
                if (!MessageDigest.isEqual(expectedBytesOfSha, actualBytesOfSha)) {
                    throw TdApiException("Downloaded SHA-256 does not match")
                }
            }
            _progress.tryEmit(
                TdTransferProgress(
                    operationId = operationId,
                    phase = TdTransferProgress.Phase.DOWNLOAD,
                    status = TdTransferProgress.Status.COMPLETE,
                    uploadedBytes = actualBytes,
                    totalBytes = expectedBytes,
                    fileId = downloaded.id,
                ),
            )
            return DownloadedMediaFile(
                messageId,
                downloaded.id,
                target.absolutePath,
                actualBytes,
                actualSha,
                System.currentTimeMillis(),
            )
        } catch (e: TimeoutCancellationException) {
            sendRequest(TdApi.CancelDownloadFile(file.id, false))
            throw TdApiException("Telegram download timed out", null, e)
        } catch (e: CancellationException) {
            sendRequest(TdApi.CancelDownloadFile(file.id, false))
            throw e
        } finally {
            downloads.remove(file.id)
        }
    }

    /**
     * Returns the document's thumbnail as a local file, or null if the document has none or its
     * width or height is not positive. Caption, name and ids are still checked, but not the
     * document size. A missing local copy is downloaded synchronously, and the download is
     * cancelled on timeout or cancellation.
     */
    suspend fun downloadThumbnail(
        messageId: Long,
        caption: String?,
        fileName: String?,
        remoteId: String?,
        uniqueId: String?,
        priority: Int,
        timeoutMillis: Long,
    ): DownloadedMediaThumbnail? {
        val verified = loadVerifiedDocument(messageId, null, caption, fileName, remoteId, uniqueId)
        val thumbnail = verified.second.document.thumbnail ?: return null
        var file = thumbnail.file
        if (thumbnail.width <= 0 || thumbnail.height <= 0) return null
        val local = file.local
        if (!local.isDownloadingCompleted || local.path.isBlank()) {
            val thumbnailFile = file
            file = try {
                withTimeout(timeoutMillis) {
                    send(TdApi.DownloadFile(thumbnailFile.id, priority, 0L, 0L, true))
                }
            } catch (e: TimeoutCancellationException) {
                sendRequest(TdApi.CancelDownloadFile(thumbnailFile.id, false))
                throw TdApiException("Download anteprima Telegram scaduto", null, e)
            } catch (e: CancellationException) {
                sendRequest(TdApi.CancelDownloadFile(thumbnailFile.id, false))
                throw e
            }
        }
        val target = File(file.local.path)
        if (!file.local.isDownloadingCompleted || !target.isFile || target.length() <= 0L) {
            throw TdApiException("Anteprima Telegram non disponibile")
        }
        return DownloadedMediaThumbnail(target.absolutePath, thumbnail.width, thumbnail.height)
    }

    /**
     * A cached entry for the id wins over the passed object; either way it goes through
     * handleFileUpdate, which caches it again and emits progress for any binding.
     */
    private fun refreshFile(file: TdApi.File) {
        val latest = synchronized(cacheLock) {
            fileCache[file.id] ?: file
        }
        handleFileUpdate(latest)
    }

    /**
     * Failure events always report 0 bytes transferred against the part's source length.
     */
    private fun emitUploadFailed(request: UploadPartRequest, fileId: Int?, message: String) {
        _progress.tryEmit(
            TdTransferProgress(
                operationId = request.operationId,
                phase = TdTransferProgress.Phase.UPLOAD,
                status = TdTransferProgress.Status.FAILED,
                uploadedBytes = 0L,
                totalBytes = request.sourceLengthBytes,
                fileId = fileId,
                error = message,
            ),
        )
    }

    fun currentUserId(): Long? = (_authState.value as? ReadyState)?.userId

    /**
     * Records the file and emits TRANSFERRING progress for ids bound in transfers or downloads,
     * with negative sizes clamped to 0. A download's byte count is also carried in the
     * uploadedBytes field.
     */
    private fun handleFileUpdate(file: TdApi.File) {
        synchronized(cacheLock) {
            fileCache.put(file.id, file)
        }
        transfers[file.id]?.let { binding ->
            val uploaded = file.remote.uploadedSize.coerceAtLeast(0L)
            _progress.tryEmit(
                TdTransferProgress(
                    operationId = binding.operationId,
                    phase = TdTransferProgress.Phase.UPLOAD,
                    status = TdTransferProgress.Status.TRANSFERRING,
                    uploadedBytes = uploaded,
                    totalBytes = binding.totalBytes,
                    fileId = file.id,
                ),
            )
        }
        downloads[file.id]?.let { binding ->
            val downloaded = file.local.downloadedSize.coerceAtLeast(0L)
            _progress.tryEmit(
                TdTransferProgress(
                    operationId = binding.operationId,
                    phase = TdTransferProgress.Phase.DOWNLOAD,
                    status = TdTransferProgress.Status.TRANSFERRING,
                    uploadedBytes = downloaded,
                    totalBytes = binding.totalBytes,
                    fileId = file.id,
                ),
            )
        }
    }

    /**
     * Verifies the message once and returns the ids and size that readStreamRange needs, so later
     * reads skip the message lookup.
     */
    suspend fun resolveStreamDocument(
        messageId: Long,
        expectedSize: Long,
        caption: String?,
        fileName: String?,
        remoteId: String?,
        uniqueId: String?,
    ): RemoteStreamDocument {
        val verified = loadVerifiedDocument(messageId, expectedSize, caption, fileName, remoteId, uniqueId)
        val message = verified.first
        val document = verified.second.document.document
        return RemoteStreamDocument(
            document.id,
            message.chatId,
            message.id,
            document.size,
            document.remote.id,
            document.remote.uniqueId,
        )
    }

    /**
     * Returns up to 1 MiB of a document starting at offset, or an empty array for a negative
     * offset, an offset at or past the end, or a non-positive length. The range is downloaded
     * synchronously at top priority, then only the contiguous prefix TDLib holds at offset is
     * read. Example: size 3,000,000, offset 2,500,000 and length 2,000,000 give a limit of
     * 500,000.
     */
    suspend fun readStreamRange(
        document: RemoteStreamDocument,
        offset: Long,
        length: Int,
        operationId: String,
    ): ByteArray {
        val chatId = savedMessagesId()
        if (document.chatId != chatId) {
            throw TdApiException("Il documento non appartiene ai Messaggi salvati correnti")
        }
        if (offset < 0L) return ByteArray(0)
        if (offset >= document.size) return ByteArray(0)
        if (length <= 0) return ByteArray(0)
        val remaining = document.size - offset
        val limit = minOf(length, minOf(1_048_576, remaining.coerceAtMost(Int.MAX_VALUE.toLong()).toInt()))
        // Reads of the same file are serialized on one of the striped mutexes.
        val mutex = fileLocks[Math.floorMod(document.fileId, fileLocks.size)]
        return mutex.withLock {
            // The account id is read before the work and compared after it, so bytes are not
            // returned if the signed-in account changed while the range was fetched.
            val accountId = currentUserId() ?: throw TdApiException("Account Telegram non disponibile")
            try {
                // About 1 s per 32 KiB plus 30 s, clamped to 60 to 300 s. A full 1,048,576-byte
                // limit gives 32,000 + 30,000 = 62,000 ms, while 500,000 bytes gives 45,258 ms,
                // which is raised to 60,000.
                val requestTimeout = ((if (limit >= 1) limit else 1) * 1000L / 32768L + 30_000L)
                    .coerceIn(60_000L, 300_000L)
                withTimeout(requestTimeout) {
                    send(TdApi.DownloadFile(document.fileId, 32, offset, limit.toLong(), true))
                }
                val prefix = withTimeout(30_000L) {
                    send(TdApi.GetFileDownloadedPrefixSize(document.fileId, offset))
                }
                // TDLib may hold fewer bytes at offset than requested; the read shrinks to that
                // prefix, and an empty prefix is an error.
                val available = minOf(prefix.size, limit.toLong()).toInt()
                if (available <= 0) {
                    throw TdApiException("Intervallo Telegram non disponibile")
                }
                val part = withTimeout(30_000L) {
                    send(TdApi.ReadFilePart(document.fileId, offset, available.toLong()))
                }
                val data = part.data ?: ByteArray(0)
                if (data.isEmpty() || data.size > limit) {
                    throw TdApiException("TDLib ha restituito un intervallo non valido")
                }
                val currentAccount = currentUserId()
                if (currentAccount == null || currentAccount != accountId) {
                    throw TdApiException("L'account Telegram \u00e8 cambiato durante la riproduzione")
                }
                _progress.tryEmit(
                    TdTransferProgress(
                        operationId = operationId,
                        phase = TdTransferProgress.Phase.DOWNLOAD,
                        status = TdTransferProgress.Status.TRANSFERRING,
                        uploadedBytes = offset + data.size,
                        totalBytes = document.size,
                        fileId = document.fileId,
                    ),
                )
                data
            } catch (e: CancellationException) {
                // Timeouts are CancellationExceptions too, so both cancel the TDLib download and
                // propagate unconverted.
                sendRequest(TdApi.CancelDownloadFile(document.fileId, false))
                throw e
            }
        }
    }

    /**
     * Allowed in the same states as phone login; an empty list of other user ids is passed, and
     * TDLib errors are not localized.
     */
    suspend fun requestQrCodeAuthentication() {
        if (!canStartLogin(_authState.value)) {
            throw TdApiException("Telegram non \u00e8 pronto per l'accesso revisore")
        }
        try {
            withTimeout(30_000L) { send(TdApi.RequestQrCodeAuthentication(LongArray(0))) }
        } catch (e: TimeoutCancellationException) {
            throw TdApiException("Telegram non risponde. Controlla la connessione e riprova.", null, e)
        }
    }

    /**
     * Loads a message from Saved Messages and checks that it is a fully uploaded document matching
     * each expectation the caller supplied, skipping null ones. A given uniqueId takes precedence,
     * and remoteId is compared only when uniqueId is absent.
     */
    private suspend fun loadVerifiedDocument(
        messageId: Long,
        expectedSize: Long?,
        caption: String?,
        fileName: String?,
        remoteId: String?,
        uniqueId: String?,
    ): Pair<TdApi.Message, TdApi.MessageDocument> {
        if (messageId <= 0L) {
            throw TdApiException("messageId must be positive")
        }
        val chatId = savedMessagesId()
        // Same 600 s bound as in verifyRemoteUpload.
        val message = withTimeout(600_000L) { send(TdApi.GetMessage(chatId, messageId)) }
        if (message.chatId != chatId) {
            throw TdApiException("Message is outside Saved Messages")
        }
        val document = message.content as? TdApi.MessageDocument
            ?: throw TdApiException("Saved message does not contain a document")
        val file = document.document.document
        val remote = file.remote
        if (!remote.isUploadingCompleted || remote.id.isBlank()) {
            throw TdApiException("Telegram remote document is not complete")
        }
        if (expectedSize != null && file.size != expectedSize) {
            throw TdApiException("Remote size mismatch: expected $expectedSize, got ${file.size}")
        }
        if (caption != null && document.caption.text != caption) {
            throw TdApiException("Remote caption no longer matches the verified backup")
        }
        if (fileName != null && document.document.fileName != fileName) {
            throw TdApiException("Remote file name no longer matches the verified backup")
        }
        val expectedUniqueId = uniqueId ?: ""
        val expectedRemoteId = remoteId ?: ""
        if (expectedUniqueId.isNotEmpty() && file.remote.uniqueId != expectedUniqueId) {
            throw TdApiException("Remote unique identifier no longer matches")
        }
        if (expectedUniqueId.isEmpty() && expectedRemoteId.isNotEmpty() && file.remote.id != expectedRemoteId) {
            throw TdApiException("Remote file identifier no longer matches")
        }
        return Pair(message, document)
    }

    /**
     * Returns the Saved Messages chat id only when the state is ReadyState, both ids are non-zero
     * and the state agrees with the stored chat id; any mismatch, such as during logout, throws.
     */
    fun savedMessagesId(): Long {
        val state = _authState.value
        val chatId = savedMessagesChatId
        val userId = savedMessagesUserId
        if (state !is ReadyState || chatId == 0L || userId == 0L || state.savedMessagesChatId != chatId) {
            throw TdApiException("Telegram Saved Messages is not ready")
        }
        return chatId
    }

    /**
     * Allowed only in WaitingForCode; errors and timeouts are localized as in
     * submitAuthenticationCode.
     */
    suspend fun resendAuthenticationCode() {
        val state = _authState.value
        if (state !is WaitingForCode) {
            throw TdApiException("Invalid authentication state: " + state.javaClass.simpleName)
        }
        try {
            try {
                withTimeout(30_000L) { send(TdApi.ResendAuthenticationCode()) }
            } catch (e: TimeoutCancellationException) {
                throw TdApiException("Telegram non risponde. Controlla la connessione e riprova.", null, e)
            }
        } catch (e: TdApiException) {
            throw localizeAuthError(e, AuthStep.CODE)
        }
    }
}
