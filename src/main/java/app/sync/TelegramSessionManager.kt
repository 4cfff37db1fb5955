/*
 * Builds the app's shared sync services once (a Room database in write-ahead-log mode, the
 * settings store, media cache, TDLib gateway, licence client, downloader and backup scheduler) and
 * coordinates Telegram start-up, licence checks and automatic backup. The licence and backup paths
 * first read the current settings and the privacy preferences, and they stop by returning or
 * throwing unless the app mode is TELEGRAM_CLOUD and both accepted versions are at least 4.
 * canRunInBackground restarts the client when needed, waits up to a timeout for the auth state to
 * settle, then hands off to checkLicense, which falls back to verifyLicense. backgroundLock keeps
 * restart and close from overlapping. sessionLock together with uploadsResumed makes the resume of
 * interrupted uploads run once.
 */
package app.sync

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import app.backup.BackupScheduler
import app.backup2.BackupDownloader
import app.backup3.AppMode
import app.backup3.BackupManager
import app.core.AppContext
import app.license.LicenseStatus
import app.license.MediaLicenseState
import app.licensing.LicenseClient
import app.media.content.TaskQueue
import app.media.thumbnail.MediaCache
import app.media2.MediaStoreScanner
import app.telegram.ApiCredentialsProvider
import app.telegram.AuthFailed
import app.telegram.AuthState
import app.telegram.ClosedState
import app.telegram.IdleState
import app.telegram.ReadyState
import app.telegram.StartingState
import app.telegram.TdlibGateway
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.coroutineScope
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withTimeoutOrNull
import net.lorvalor.media.LorvalorMediaApp
import net.lorvalor.media.data.MediaDatabase
import net.lorvalor.media.data.UploadTrigger

class TelegramSessionManager(app: LorvalorMediaApp) {

    private val appContext: Context = app.applicationContext
    /**
     * SupervisorJob keeps one failing child coroutine from cancelling the scope or its sibling
     * coroutines.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    val database: MediaDatabase = Room.databaseBuilder(
        appContext,
        MediaDatabase::class.java,
        "lorvalor_media.db",
    ).setJournalMode(RoomDatabase.JournalMode.WRITE_AHEAD_LOGGING).build()

    val accountStore = BackupManager(appContext)
    val fileIndex = MediaCache(appContext)
    private val jobQueue = TaskQueue(appContext)
    val telegramClient = TdlibGateway(appContext)
    val licenseService = LicenseClient(appContext)
    private val uploadQueue = TaskQueue(appContext)
    /**
     * The downloader gets the same database, accountStore, fileIndex, jobQueue and telegramClient
     * instances held here, so changes it makes to them are seen through this manager. The scanner
     * and its transfer and progress queues are new instances.
     */
    val mediaSyncer = BackupDownloader(
        context = appContext,
        database = database,
        accountStore = accountStore,
        scanner = MediaStoreScanner(appContext),
        transferQueue = TaskQueue(appContext),
        fileIndex = fileIndex,
        progressQueue = TaskQueue(appContext),
        jobQueue = jobQueue,
        telegramClient = telegramClient,
        appContext = AppContext(appContext.contentResolver),
    )
    val uploadScheduler = BackupScheduler(appContext)
    /**
     * sessionLock guards only the one-time upload resume, and backgroundLock guards only client
     * restart and close, so these two kinds of work do not block each other.
     */
    private val sessionLock = Mutex()
    private val backgroundLock = Mutex()

    /**
     * Null means there is no error to show. Every restart or close attempt sets it back to null
     * before it starts.
     */
    private val startupError = MutableStateFlow<String?>(null)
    val startupErrorFlow = startupError.asStateFlow()

    @Volatile
    var uploadsResumed: Boolean = false

    @Volatile
    var busy: Boolean = false

    /**
     * Stops quietly outside TELEGRAM_CLOUD, without consent, or without a licence. Backup work is
     * enqueued only when all three checks pass.
     */
    internal suspend fun checkAndUpload(session: ReadyState) {
        val mode = accountStore.tracker.first()
        if (mode.appMode != AppMode.TELEGRAM_CLOUD) {
            return
        }
        // This runs before the consent check, so backup states are refreshed even when the privacy
        // versions are too old.
        mediaSyncer.updateBackupStates()
        val privacy = appContext.applicationContext.getSharedPreferences("lorvalor_media_privacy", Context.MODE_PRIVATE)
        // A missing key reads as 0. A stored 3 in either key fails the check, and both keys must
        // hold 4 or more.
        if (
            privacy.getInt("accepted_disclosure_version", 0) < 4 ||
            privacy.getInt("accepted_terms_version", 0) < 4
        ) {
            // Writes a WAITING_FOR_TELEGRAM state with the session's user id straight into
            // licenseService.values, and does not call checkAccess.
            licenseService.values.value =
                MediaLicenseState(
                    status = LicenseStatus.WAITING_FOR_TELEGRAM,
                    message = "Accetta l'informativa iniziale per avviare la verifica di accesso.",
                    telegramUserId = session.userId,
                )
            return
        }
        // A blank session phone, for example "  ", falls back to the stored telegramPhone. A null
        // stored phone becomes "".
        val phone = session.phoneNumber.ifBlank { accountStore.tracker.first().telegramPhone.orEmpty() }
        val state = licenseService.checkAccess(
            userId = session.userId,
            phone = phone,
            displayName = session.displayName,
            username = session.username,
            force = false,
        )
        if (!state.isLicensed) {
            return
        }
        // Settings are read again after the awaited calls, so the enqueue uses the values current
        // at this point and not the snapshot from the start.
        val latestSettings = accountStore.tracker.first()
        uploadScheduler.enqueueBackupWork(
            trigger = UploadTrigger.AUTOMATIC,
            settings = latestSettings,
            enqueueEligible = latestSettings.automaticBackup,
        )
    }

    /**
     * Returns false when a gate fails. It throws on timeout and on a recoverable or unsettled auth
     * state, so callers must handle exceptions as well as false.
     */
    suspend fun canRunInBackground(timeoutMillis: Long): Boolean {
        val state = accountStore.tracker.first()
        if (state.appMode != AppMode.TELEGRAM_CLOUD) return false
        val privacy = appContext.applicationContext.getSharedPreferences("lorvalor_media_privacy", Context.MODE_PRIVATE)
        if (
            privacy.getInt("accepted_disclosure_version", 0) < 4 ||
            privacy.getInt("accepted_terms_version", 0) < 4
        ) {
            return false
        }
        // Restarts the client when the state is Starting or Idle. Any restart failure propagates
        // out of this method.
        handleLogout()
        // Read after the possible restart. For example, a ReadyState gives true and IdleState
        // gives false.
        val needsRestart = telegramClient.authStateFlow.value !in listOf(
            StartingState,
            IdleState,
        )
        // On timeout this throws instead of returning false.
        val auth = withTimeoutOrNull(timeoutMillis) { ensureAuthSession(needsRestart) }
            ?: throw IllegalStateException("Avvio Telegram in background scaduto: nuovo tentativo pianificato")
        if (auth is ReadyState) {
            return checkLicense()
        }
        if (auth is AuthFailed && auth.recoverable) {
            throw IllegalStateException(auth.message)
        }
        if (auth == IdleState || auth == ClosedState || auth == StartingState) {
            throw IllegalStateException("Sessione Telegram non pronta")
        }
        // Reached for a non-recoverable AuthFailed or any other state not matched above.
        return false
    }

    /**
     * Holding backgroundLock stops a restart from overlapping shutdownClient. The unlock in
     * finally runs even when restart throws.
     */
    suspend fun handleLogout() {
        backgroundLock.lock()
        try {
            val current = telegramClient.authStateFlow.value
            if (current == StartingState || current == IdleState) {
                startupError.value = null
                try {
                    telegramClient.restart(ApiCredentialsProvider.loadApiCredentials())
                } catch (error: Throwable) {
                    reportStartupError(error)
                    throw error
                }
            }
        } finally {
            backgroundLock.unlock()
        }
    }

    suspend fun checkLicense(): Boolean {
        val state = accountStore.tracker.first()
        if (state.appMode != AppMode.TELEGRAM_CLOUD) return false
        val privacy = appContext.applicationContext.getSharedPreferences("lorvalor_media_privacy", Context.MODE_PRIVATE)
        if (
            privacy.getInt("accepted_disclosure_version", 0) < 4 ||
            privacy.getInt("accepted_terms_version", 0) < 4
        ) {
            return false
        }
        // Gives false rather than throwing when not signed in, unlike verifyLicense.
        val session = telegramClient.authStateFlow.value as? ReadyState ?: return false
        // Returns early when licenseService.hasAccess reports the user id, and verifyLicense is
        // skipped.
        if (licenseService.hasAccess(session.userId)) {
            return true
        }
        return verifyLicense(force = false).isLicensed
    }

    /**
     * Each gate throws with a message the user can read. The gates run in this order: app mode,
     * signed-in session, consent.
     */
    suspend fun verifyLicense(
        force: Boolean = false,
    ): MediaLicenseState {
        val state = accountStore.tracker.first()
        if (state.appMode != AppMode.TELEGRAM_CLOUD) {
            throw IllegalStateException("Attiva prima il cloud Telegram")
        }
        val session = telegramClient.authStateFlow.value as? ReadyState
            ?: throw IllegalStateException("Accedi a Telegram prima di verificare la licenza")
        val privacy = appContext.applicationContext.getSharedPreferences("lorvalor_media_privacy", Context.MODE_PRIVATE)
        if (
            privacy.getInt("accepted_disclosure_version", 0) < 4 ||
            privacy.getInt("accepted_terms_version", 0) < 4
        ) {
            throw IllegalStateException("Accetta prima l'informativa iniziale su dati e permessi")
        }
        val phone = session.phoneNumber.ifBlank { accountStore.tracker.first().telegramPhone.orEmpty() }
        return licenseService.checkAccess(
            userId = session.userId,
            phone = phone,
            displayName = session.displayName,
            username = session.username,
            force = force,
        )
    }

    private fun reportStartupError(error: Throwable) {
        // A null or blank message falls back to the class name, so an IOException with no message
        // gives "…TDLib: IOException. Riprova…".
        val detail = error.message?.takeIf(String::isNotBlank) ?: error.javaClass.simpleName
        startupError.value =
            "Impossibile avviare Telegram/TDLib: $detail. Riprova; se il problema continua contatta il supporto."
    }

    // Resumes interrupted uploads only once; later calls return 0.
    private suspend fun resumeInterruptedUploadsOnce(): Int {
        sessionLock.lock()
        try {
            if (uploadsResumed) return 0
            val pendingUploads = mediaSyncer.resumeInterruptedUploads()
            // The flag is set only after resumeInterruptedUploads returns. If that call throws,
            // the flag stays false and a later call tries again.
            uploadsResumed = true
            return pendingUploads
        } finally {
            sessionLock.unlock()
        }
    }

    internal suspend fun shutdownClient() {
        backgroundLock.lock()
        try {
            // Clearing the error first means a successful close leaves no earlier error showing.
            startupError.value = null
            try {
                // Waits up to 30 seconds; a failure is reported through startupError and then
                // rethrown.
                telegramClient.close(30_000L)
            } catch (error: Throwable) {
                reportStartupError(error)
                throw error
            }
        } finally {
            backgroundLock.unlock()
        }
    }

    // The names callers reach the same parts by.
    val settings: BackupManager get() = accountStore
    val settingsRepository: BackupManager get() = accountStore
    val remoteStore: BackupManager get() = accountStore
    val backupManager: BackupManager get() = accountStore
    val client: TdlibGateway get() = telegramClient
    val mediaRepository: BackupDownloader get() = mediaSyncer
    val backupServer: BackupDownloader get() = mediaSyncer
    val telegramHolder: BackupDownloader get() = mediaSyncer
    val backupScheduler: BackupScheduler get() = uploadScheduler
    val mediaCache: MediaCache get() = fileIndex
    /**
     * Unlike the getters above, this is a stored property. It is created once, when the manager is
     * constructed.
     */
    val networkMonitor = NetworkMonitor(appContext)

    /**
     * Only the first successful resume returns a real count, so calling this after awaitReady
     * gives 0.
     */
    suspend fun countPendingUploads(): Int = resumeInterruptedUploadsOnce()

    /** Waits for the start-up resume of interrupted uploads, so background work starts after it. */
    suspend fun awaitReady() {
        resumeInterruptedUploadsOnce()
    }

    /**
     * Unlike the no-argument checkLicense, this returns the full state. It also throws when a gate
     * fails.
     */
    suspend fun checkLicense(force: Boolean): MediaLicenseState = verifyLicense(force)

    /** A session that is already signed in goes straight on to the licence check and backup. */
    suspend fun loginWithPhone(session: ReadyState) = checkAndUpload(session)

    /** Waits until the session settles; [hadClient] says a client was already seen before. */
    suspend fun ensureAuthSession(hadClient: Boolean): AuthState =
        coroutineScope { awaitSessionSettled(Ref.BooleanRef().also { it.element = hadClient })(this) }
}
