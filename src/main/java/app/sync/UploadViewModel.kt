/*
 * Holds the main screen's shared state as StateFlows and runs the user's actions as coroutines in
 * viewModelScope. Most of the state comes from the container's settings store and DAOs through the
 * private state() helper, so each flow has a value before any screen collects it. The rest are
 * MutableStateFlows that the actions write and the screens read. Nearly every action goes through
 * launchTask or runBusy, which set the busy flags and turn a result into the notice. The cloud
 * actions call requireTelegramLogin before doing anything else. startLicenseCheck waits for the
 * first init task before it indexes the library.
 */
package app.sync

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.datastore.preferences.core.emptyPreferences
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.backup.ui.TelegramAccountUi
import app.backup2.BackupDownloader
import app.backup2.CompletedState
import app.backup2.batch.RequiresApproval
import app.backup3.AppMode
import app.backup3.DataStoreHelper
import app.backup3.MediaSettings
import app.backup3.SaveBackupMediaSettings
import app.backup3.SaveBackupTypeSettings
import app.backup3.SaveThresholdSettings
import app.backup3.toMediaSettings
import app.license.MediaLicenseState
import app.media.getBackgroundRestrictionState
import app.telegram.ReadyState
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Job
import app.flow.MediaObserveCoroutine
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import net.lorvalor.media.work.graph
import net.lorvalor.media.data.AlbumBackupAggregate
import net.lorvalor.media.data.BackupState
import net.lorvalor.media.data.FolderBackupAggregate
import net.lorvalor.media.data.FolderRuleEntity
import net.lorvalor.media.data.MediaItemEntity
import net.lorvalor.media.data.SpaceSavingsStats
import net.lorvalor.media.data.TelegramUploadRateState
import net.lorvalor.media.data.UploadJobEntity
import net.lorvalor.media.data.UploadQueueSummary
import net.lorvalor.media.data.UploadTrigger
import net.lorvalor.media.work.UserInitiatedBackupJobService

/**
 * The main screen's view model: the state ScreenContent collects and the actions the screens call.
 * The bodies of most actions are the app.sync task classes; this class holds the state they share.
 */
class UploadViewModel(application: Application) : AndroidViewModel(application) {
    val container: TelegramSessionManager = application.graph()
    /**
     * A getter, so the syncer is read from the container on each access rather than kept in a
     * field.
     */
    val repository: BackupDownloader get() = container.mediaSyncer

    fun context(): Application = getApplication()
    fun application(): Application = getApplication()

    /**
     * Eagerly starts collecting at once and keeps collecting until viewModelScope ends, so initial
     * is only the value shown until the source's first emission.
     */
    private fun <T> kotlinx.coroutines.flow.Flow<T>.state(initial: T): StateFlow<T> =
        stateIn(viewModelScope, SharingStarted.Eagerly, initial)

    // Shared state, under each name its users know it by.
    val settingsFlow: StateFlow<MediaSettings> = container.accountStore.settings.state(emptyPreferences().toMediaSettings())
    val busyState = MutableStateFlow(false)
    /**
     * These getters return the same MutableStateFlow instances, so a write under either name is
     * seen under both. accountState, currentItem, pendingKeys and the two event names below follow
     * the same pattern.
     */
    val loadingState get() = busyState
    val loadingRemote = MutableStateFlow(false)
    val notice = MutableStateFlow<String?>(null)
    val accountState get() = notice
    val selectedItem = MutableStateFlow<MediaItemEntity?>(null)
    val currentItem get() = selectedItem
    val selectedIsExternal = MutableStateFlow(false)
    val contentUriState = MutableStateFlow<String?>(null)
    val selectedItemId = MutableStateFlow<String?>(null)
    val selectedDetails = MutableStateFlow<Any?>(null)
    val detailsVisible = MutableStateFlow(false)
    val preparedFileUri = MutableStateFlow<String?>(null)
    val preparedFileId = MutableStateFlow<String?>(null)
    val screenTarget = MutableStateFlow<GenerationSource?>(null)
    val screenTitle = MutableStateFlow<String?>(null)
    val sharedImportState = MutableStateFlow<MediaItemEntity?>(null)
    val deviceStatus = MutableStateFlow(getBackgroundRestrictionState(application))
    /**
     * This is a concurrent key set because ensureRemotePreview adds to it from the caller's thread
     * while prefetches run on IO. add()'s result lets each id start at most one prefetch while the
     * id stays in the set.
     */
    val requestedIds: MutableSet<String> = ConcurrentHashMap.newKeySet()
    val pendingKeys get() = requestedIds
    /**
     * There is no replay. An event emitted while nothing collects is lost, and emit suspends once
     * 16 events are buffered ahead of a slow collector.
     */
    val uploadTrigger = MutableSharedFlow<MediaAction>(extraBufferCapacity = 16)
    val uploadTriggerFlow get() = uploadTrigger
    val events get() = uploadTrigger
    /**
     * These are handles of the latest task of each kind, kept so that the next open or close can
     * cancel it.
     */
    var importJob: Job? = null
    var cleanupJob: Job? = null
    var scanJob: Job? = null
    var selectJob: Job? = null
    var detailsJob: Job? = null

    val albumBackups: StateFlow<List<AlbumBackupAggregate>> =
        repository.collectionDao.observeAlbumBackupAggregates().state(emptyList())
    val folderBackups: StateFlow<List<FolderBackupAggregate>> =
        repository.collectionDao.observeFolderBackupAggregates().state(emptyList())

    // The rest of the state ScreenContent hands to MainScreenContent.
    val telegramAccount: StateFlow<TelegramAccountUi> =
        combine(container.telegramClient.authState, container.startupErrorFlow, settingsFlow, busyState, buildAuthPrompt())
            .state(TelegramAccountUi())
    val licenseState: StateFlow<MediaLicenseState> get() = container.licenseService.licenseState
    // The gallery's items: all media, or the open collection's (screenTarget).
    @Suppress("UNCHECKED_CAST")
    val items: StateFlow<List<MediaItemEntity>> =
        (screenTarget.transformLatest(MediaObserveCoroutine(3, this)) as Flow<List<MediaItemEntity>>).state(emptyList())
    val activeJobs: StateFlow<List<UploadJobEntity>> = repository.backupDao.observeActiveJobs().state(emptyList())
    val queueSummary: StateFlow<UploadQueueSummary> = repository.backupDao.observeQueueSummary().state(UploadQueueSummary())
    val uploadRate: StateFlow<TelegramUploadRateState> get() = repository.uploadRate
    /**
     * Only rows in the VERIFIED state are counted. SpaceSavingsStats.of turns each emitted list
     * into the totals, and EMPTY is shown until then.
     */
    val spaceSavings: StateFlow<SpaceSavingsStats> =
        repository.mediaDao.observeVerifiedSpace(BackupState.VERIFIED).map(SpaceSavingsStats::of).state(SpaceSavingsStats.EMPTY)
    val folderRules: StateFlow<List<FolderRuleEntity>> = repository.backupDao.observeFolderRules().state(emptyList())

    // The device id is stored before the first scan reads it: the items' stable ids are made from it.
    private val deviceKey: Job

    init {
        // Only this first job is kept, so startLicenseCheck can join it. Nothing here waits for
        // the second launch.
        deviceKey = viewModelScope.launch { ClearAuthStateAction(this@UploadViewModel)() }
        viewModelScope.launch { FolderLookup(this@UploadViewModel)() }
    }

    // One runner for every action: bit 1 of flags shows the busy state, bit 2 the remote
    // progress; a returned text or the error's becomes the notice.
    fun launchTask(block: suspend () -> Any?, flags: Int): Job =
        viewModelScope.launch { RunWithFlags(flags and 1 != 0, this@UploadViewModel, flags and 2 != 0) { block() as? String }() }

    fun startUploadJob(block: suspend () -> Any?, flags: Int): Job = launchTask(block, flags)
    /**
     * These names all mean flags 1, so they show the busy state but not the remote progress.
     * startUploadJob passes its flags through; for example, 3 sets both bits.
     */
    fun launchJob(block: suspend () -> Any?): Job = launchTask(block, 1)
    fun launchAction(block: suspend () -> Any?): Job = launchTask(block, 1)
    fun launch(block: suspend () -> Any?): Job = launchTask(block, 1)
    fun dispatch(block: suspend () -> Any?): Job = launchTask(block, 1)
    /**
     * This uses BusyScope instead of RunWithFlags, and the block's String? is used as it is.
     */
    fun runBusy(block: suspend () -> String?): Job = viewModelScope.launch { BusyScope(this@UploadViewModel, block)() }

    fun setSearchQuery(text: String) = showMessage(text)
    fun showMessage(text: String) { notice.value = text }
    /**
     * A StateFlow ignores a value equal to its current one. Clearing the notice to null lets the
     * same text be shown again later.
     */
    fun clearMessage() { notice.value = null }
    fun noticeShown() = clearMessage()

    /** After the permission answer: indexes the media now readable and quietly rechecks the licence. */
    fun startLicenseCheck(): Job = viewModelScope.launch {
        // Joining here means the scan below reads an already stored device id.
        deviceKey.join()
        // A failed scan is ignored, so the licence check still runs.
        runCatching { repository.syncLibrary() }
        // The check runs only for a signed-in account, and any failure it raises is dropped.
        if (container.telegramClient.authState.value is ReadyState) runCatching { container.verifyLicense(force = false) }
    }

    /**
     * deviceStatus changes only when this is called; it is read once at construction and again on
     * each call.
     */
    fun refreshDeviceStatus() { deviceStatus.value = getBackgroundRestrictionState(getApplication()) }
    fun refreshVendorStatus() = refreshDeviceStatus()

    /** Throws unless the app is in cloud mode with a signed-in, licensed Telegram account. */
    suspend fun requireTelegramLogin() {
        // The checks run in order: cloud mode, then a ReadyState session, then the licence. Each
        // failure throws IllegalStateException with its message. first() returns the current
        // settings at once.
        check(settingsFlow.first().appMode == AppMode.TELEGRAM_CLOUD) { "Attiva prima il cloud Telegram" }
        val session = container.telegramClient.authState.value as? ReadyState
            ?: throw IllegalStateException("Accedi a Telegram prima di continuare")
        // Because of the ||, checkLicense is called only when the stored licence doesn't already
        // cover this user id.
        check(container.licenseService.isLicensed(session.userId) || container.checkLicense()) { container.licenseService.licenseState.value.message }
    }

    suspend fun requireRemoteAccess() = requireTelegramLogin()

    // Onboarding and settings.
    fun submitTelegramPhone(phone: String) { launchAction(PhoneSubmitTask(null, phone, this)) }
    /**
     * These four calls differ only in the final number passed to TelegramSubmitTask.
     */
    fun submitTelegramCode(code: String) { launchAction(TelegramSubmitTask(this, code, null, 2)) }
    fun submitTelegramEmailAddress(email: String) { launchAction(TelegramSubmitTask(this, email, null, 3)) }
    fun submitTelegramEmailCode(code: String) { launchAction(TelegramSubmitTask(this, code, null, 4)) }
    fun submitTelegramPassword(password: String) { launchAction(TelegramSubmitTask(this, password, null, 5)) }
    /**
     * Goes through launch, so flags 1 apply.
     */
    fun resendTelegramCode() { launch(MediaActionRunner(5, null, this)) }

    fun updateTypes(everything: Boolean, photos: Boolean, videos: Boolean, files: Boolean) {
        // This runs outside launchTask, so it shows no busy state and its outcome never becomes a
        // notice. updateMobileDataPolicy below does the same.
        viewModelScope.launch { DataStoreHelper.dataStore(context()).edit(SaveBackupMediaSettings(everything, photos, videos, files, null)) }
    }

    fun updateMobileDataPolicy(enabled: Boolean, monthlyLimitBytes: Long) {
        viewModelScope.launch(block = MobileDataPolicyUpdate(this, enabled, monthlyLimitBytes, null))
    }

    /**
     * applySources and storageLimit suspend, so they run inside whatever coroutine the caller
     * already has.
     */
    suspend fun applySources(camera: Boolean, whatsApp: Boolean, telegram: Boolean, otherMedia: Boolean, genericFiles: Boolean) {
        DataStoreHelper.dataStore(context()).edit(SaveBackupTypeSettings(camera, whatsApp, telegram, otherMedia, genericFiles, null))
    }

    suspend fun storageLimit(photoEnabled: Boolean, photoMin: Long, videoEnabled: Boolean, videoMin: Long, fileEnabled: Boolean, fileMin: Long) {
        DataStoreHelper.dataStore(context()).edit(SaveThresholdSettings(photoEnabled, photoMin, videoEnabled, videoMin, fileEnabled, fileMin, null))
    }

    /** Saves the schedule, then applies it to the background work. */
    suspend fun scheduleUpdate(wifiOnly: Boolean, enabled: Boolean, chargingOnly: Boolean) {
        container.accountStore.saveScheduleSettings(wifiOnly, enabled, chargingOnly)
        // The settings are read back after the save, so the scheduler receives the values just
        // stored.
        container.uploadScheduler(container.accountStore.settings.first())
    }

    fun openBackgroundExecutionSettings() { events.post(StateEvent) }

    fun confirmVendorBackgroundAccess(confirmed: Boolean) {
        // apply() updates the in-memory preferences at once and writes to disk later, so the
        // refresh that follows can already read the new value.
        context().getSharedPreferences("lorvalor_media_background", Context.MODE_PRIVATE).edit().putBoolean("motorola_background_confirmed_v1", confirmed).apply()
        refreshVendorStatus()
    }

    // Gallery.
    fun openItem(item: MediaItemEntity) {
        // The previous item's details are cleared first, so they aren't shown while the new item
        // loads.
        selectedDetails.value = null
        detailsVisible.value = false
        selectedItemId.value = item.stableId
        // Cancelling the previous jobs keeps a slower earlier open from overwriting the new
        // selection.
        selectJob?.cancel()
        selectJob = viewModelScope.launch(block = ItemOpenTask(this, item, null))
        detailsJob?.cancel()
        detailsJob = viewModelScope.launch(block = ItemDetailsTask(null, item.stableId, this))
    }

    fun closeItem() {
        // Closing also cancels importJob and resets every selection field to empty. refresh and
        // closeViewer below do exactly this.
        selectJob?.cancel()
        detailsJob?.cancel()
        importJob?.cancel()
        selectedItemId.value = null
        selectedItem.value = null
        contentUriState.value = null
        selectedIsExternal.value = false
    }

    fun closeViewer() = closeItem()
    fun refresh() = closeItem()

    fun clearCollection() {
        // With screenTarget null, transformLatest drops the collection's observation and items
        // goes back to the whole gallery.
        screenTarget.value = null
        screenTitle.value = null
    }

    fun ensureRemotePreview(id: String) {
        // When the id is already in requestedIds, add returns false and no second prefetch starts.
        // The prefetch runs on the IO dispatcher and receives the coroutine's own scope.
        if (requestedIds.add(id)) viewModelScope.launch(kotlinx.coroutines.Dispatchers.IO) { ItemPrefetchTask(null, id, this@UploadViewModel)(this) }
    }

    /** The viewer's favourite button: turns the item's is_favorite on or off. */
    fun toggleFavorite(id: String): Job = viewModelScope.launch {
        // An id with no row does nothing. Otherwise the row is rewritten with the flag inverted.
        repository.mediaDao.getByStableId(id)?.let { repository.mediaDao.upsert(it.copy(isFavorite = !it.isFavorite)) }
    }

    /**
     * The last number given to MediaUriResolver is the only difference between share (2), openWith
     * (1) and edit (0). All three use flags 1.
     */
    fun share(id: String): Job = launchTask(MediaUriResolver(this, id, null, 2), 1)
    fun openWith(id: String): Job = launchTask(MediaUriResolver(this, id, null, 1), 1)
    fun edit(id: String): Job = launchTask(MediaUriResolver(this, id, null, 0), 1)
    /**
     * Flags 3 set both bits, so stopping shows the busy state and the remote progress together.
     */
    fun stopTransfers(): Job = startUploadJob(MediaActionRunner(7, null, this), 3)

    // MainActivity.
    fun confirmLocalDelete(stableIds: List<String>) {
        // Passes true as the manual flag, which is what removeUploadedMediaFromStorage takes from
        // its caller.
        runBusy { StorageDeletion(this, true).deleteFiles(stableIds) }
    }

    /**
     * Frees the space of all verified copies, or of the given ones (the gallery's selection): one consent for the
     * batch (ConfirmDeleteBatch), finished by confirmLocalDelete.
     */
    suspend fun cleanupVerifiedCopies(stableIds: Collection<String>? = null): String? {
        // The login and licence are checked before anything is released.
        requireTelegramLogin()
        // A null stableIds means every verified copy. When approval is needed, the batch goes out
        // as an event and null is returned, so no notice is shown yet. Otherwise the count fills
        // the message; for example, a count of 12 gives "Spazio liberato da 12 elementi
        // verificati".
        return when (val result = repository.releaseVerifiedCopies(stableIds)) {
            is RequiresApproval -> null.also { uploadTrigger.emit(ConfirmDeleteBatch(result.stableIds, result.pendingIntent)) }
            else -> "Spazio liberato da ${(result as CompletedState).count} elementi verificati"
        }
    }

    suspend fun removeUploadedMediaFromStorage(stableIds: List<String>, manual: Boolean): String =
        StorageDeletion(this, manual).deleteFiles(stableIds)

    suspend fun removeUploadedMediaFromStorage(stableId: String, manual: Boolean): String =
        StorageDeletion(this, manual).deleteFile(stableId)

    // ActivityResultHandler kind 3: the picked documents folder joins saf_tree_uris, then the library is indexed.
    suspend fun scanMediaSelection(tree: Uri): String {
        container.accountStore.addSafTreeUri(tree.toString())
        return MediaActionRunner(this).indexLibrary()
    }

    // The pickers' choices: picked media are found among the scan's rows, picked documents are indexed as the
    // documents-folder walk indexes its files (their read grant kept for the run); each is queued alone.
    fun enqueueLocalMedia(uris: List<Uri>) {
        launchTask({
            // backUp checks the login before it calls this block, so the sync below runs only for
            // a signed-in, licensed account.
            backUp {
                // The sync runs first so that the rows read next include newly picked media.
                repository.syncLibrary()
                // A picked item's last path segment is its MediaStore id, whatever the picker's URI form.
                val rows = repository.mediaDao.getAllActive()
                uris.mapNotNull { uri -> rows.firstOrNull { it.mediaStoreId != null && it.mediaStoreId == uri.lastPathSegment?.toLongOrNull() }?.stableId }
            }
        }, 1)
    }

    fun enqueueExternalUris(uris: List<Uri>) {
        // Each grant is taken inside runCatching, so a URI that can't keep a persistable grant is
        // still indexed. indexDocuments supplies the ids to queue.
        launchTask({ backUp { uris.forEach { runCatching { context().contentResolver.takePersistableUriPermission(it, Intent.FLAG_GRANT_READ_URI_PERMISSION) } }; repository.indexDocuments(uris) } }, 1)
    }

    /** Queues the given items alone and drains the queue as a manual run, which queues nothing else. */
    suspend fun backUp(stableIds: suspend () -> List<String>): String {
        requireTelegramLogin()
        // Each id is queued with the MANUAL trigger. An empty list still schedules the drain
        // below.
        stableIds().forEach { repository.enqueueMediaById(it, UploadTrigger.MANUAL) }
        container.uploadScheduler.enqueueBackupWork(UploadTrigger.MANUAL, settingsFlow.first(), false)
        return "Backup avviato"
    }

    /** A manual backup run: the user-initiated job where the API allows, else the manual drain. */
    suspend fun queueManualBackup(): String {
        requireTelegramLogin()
        // When schedule returns false, the same MANUAL drain is enqueued as in backUp, differing
        // only in the last argument.
        if (!UserInitiatedBackupJobService.schedule(context())) container.uploadScheduler.enqueueBackupWork(UploadTrigger.MANUAL, settingsFlow.first(), true)
        return "Backup avviato"
    }
}
