package app.input

import app.backup.ui.ScreenSource
import app.sync.AlbumTarget
import app.sync.FolderTarget
import app.sync.ItemDetailsTask
import app.sync.ItemOpenTask
import app.sync.ItemPrefetchTask
import app.sync.PhoneSubmitTask
import app.sync.SourceTarget
import app.sync.TelegramSubmitTask
import app.sync.UploadViewModel
import androidx.lifecycle.viewModelScope
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.lorvalor.media.data.AlbumBackupAggregate
import net.lorvalor.media.data.FolderBackupAggregate
import net.lorvalor.media.data.MediaItemEntity

/* Bound function reference; [kind] selects which member of the bound receiver is invoked. */
class CallbackDispatcher : FunctionReferenceImpl, Function1<Any?, Any?> {
    @JvmField
    val kind: Int

    constructor(
        arity: Int,
        receiver: Any?,
        owner: Class<*>,
        name: String,
        signature: String,
        flags: Int,
        kind: Int,
    ) : super(arity, receiver, owner, name, signature, flags) {
        this.kind = kind
    }

    /**
     * The reference name and signature come from the kind, so referenceName and referenceSignature
     * must list the same kinds.
     */
    constructor(viewModel: UploadViewModel, kind: Int) : super(
        1,
        viewModel,
        UploadViewModel::class.java,
        referenceName(kind),
        referenceSignature(kind),
        0,
    ) {
        this.kind = kind
    }

    /**
     * The kind selects the handler, and p1 is cast to that handler's parameter type, so an
     * argument of another type throws ClassCastException. Kinds 5 and 16, 6 and 17, 7 and 18, 8
     * and 19, 14 and 20, and 15 and 21 run the same handler. Any kind outside 0..22 falls through
     * to moveFocus.
     */
    override fun invoke(p1: Any?): Any? {
        return when (this.kind) {
            5 -> submitCode(p1 as String)
            6 -> submitPassword(p1 as String)
            7 -> submitEmailAddress(p1 as String)
            8 -> submitEmailCode(p1 as String)
            9 -> openItem(p1 as MediaItemEntity)
            10 -> prefetchItem(p1 as String)
            11 -> showAlbum(p1 as String)
            12 -> showFolder(p1 as String)
            13 -> showSource(p1 as ScreenSource)
            14 -> confirmBackgroundAccess(p1 as Boolean)
            15 -> submitPhone(p1 as String)
            16 -> submitCode(p1 as String)
            17 -> submitPassword(p1 as String)
            18 -> submitEmailAddress(p1 as String)
            19 -> submitEmailCode(p1 as String)
            20 -> confirmBackgroundAccess(p1 as Boolean)
            21 -> submitPhone(p1 as String)
            // Kinds 0-4, 22 and above are library internals (CallbackDispatcherLibraryKinds.kt); the libraries run their own.
            else -> throw UnsupportedOperationException("CallbackDispatcher kind $kind")
        }
    }

    /**
     * The four submit handlers differ only in the last TelegramSubmitTask argument, and each runs
     * through launchAction.
     */
    private fun submitCode(sourceUri: String) {
        val viewModel = this.receiver as UploadViewModel
        val mediaUri = TelegramSubmitTask(viewModel, sourceUri, null, 2)
        viewModel.launchAction(mediaUri)
    }

    private fun submitPassword(uri: String) {
        val viewModel = this.receiver as UploadViewModel
        val folderUri = TelegramSubmitTask(viewModel, uri, null, 5)
        viewModel.launchAction(folderUri)
    }

    private fun submitEmailAddress(textUrl: String) {
        val session = this.receiver as UploadViewModel
        val textUri = TelegramSubmitTask(session, textUrl, null, 3)
        session.launchAction(textUri)
    }

    private fun submitEmailCode(audioUrl: String) {
        val manager = this.receiver as UploadViewModel
        val audioUri = TelegramSubmitTask(manager, audioUrl, null, 4)
        manager.launchAction(audioUri)
    }

    /* Selects an item and restarts the jobs that load it and its details. */
    private fun openItem(mediaFile: MediaItemEntity) {
        val viewModel = this.receiver as UploadViewModel
        // The old details are cleared and hidden before the new id is set, so the previous item's
        // details never show for the new one.
        viewModel.selectedDetails.value = null
        viewModel.detailsVisible.value = false
        viewModel.selectedItemId.value = mediaFile.stableId
        // The earlier jobs are cancelled before relaunching, so work for a superseded selection
        // stops.
        viewModel.selectJob?.cancel(null)
        viewModel.selectJob = viewModel.viewModelScope.launch(block = ItemOpenTask(viewModel, mediaFile, null))
        val expandedId = mediaFile.stableId
        viewModel.detailsJob?.cancel(null)
        viewModel.detailsJob = viewModel.viewModelScope.launch(block = ItemDetailsTask(null, expandedId, viewModel))
    }

    /* Starts loading an item only the first time its id is requested. */
    private fun prefetchItem(albumId: String) {
        val viewModel = this.receiver as UploadViewModel
        // The loading job starts only when add reports a newly added id.
        if (viewModel.requestedIds.add(albumId)) {
            val networkUri = ItemPrefetchTask(null, albumId, viewModel)
            viewModel.viewModelScope.launch(Dispatchers.IO) { networkUri(this) }
        }
    }

    private fun showAlbum(itemId: String) {
        val viewModel = this.receiver as UploadViewModel
        val progressKey = AlbumTarget(itemId)
        viewModel.screenTarget.value = progressKey
        val albumList = viewModel.albumBackups.value
        // The title falls back to "Album" when the id is not in the current list. The list is read
        // once, at the moment of the call.
        val name = (albumList.firstOrNull { (it as AlbumBackupAggregate).albumId == itemId } as AlbumBackupAggregate?)?.displayName ?: "Album"
        viewModel.screenTitle.value = name
    }

    private fun showFolder(folderId: String) {
        val viewModel = this.receiver as UploadViewModel
        val progressKey = FolderTarget(folderId)
        viewModel.screenTarget.value = progressKey
        val folders = viewModel.folderBackups.value
        // The title falls back to "Cartella" when the folder id is not in the current list.
        val displayName = (folders.firstOrNull { (it as FolderBackupAggregate).folderId == folderId } as FolderBackupAggregate?)?.displayName ?: "Cartella"
        viewModel.screenTitle.value = displayName
    }

    private fun showSource(source: ScreenSource) {
        val flow = this.receiver as UploadViewModel
        val progressKey = SourceTarget(source)
        flow.screenTarget.value = progressKey
        val screenLabel = source.label
        flow.screenTitle.value = screenLabel
    }

    /* Stores the user's answer about background access and refreshes the state that depends on it. */
    private fun confirmBackgroundAccess(cameraPaused: Boolean) {
        val viewModel = this.receiver as UploadViewModel
        // Mode 0 is MODE_PRIVATE. apply() updates the in-memory preferences at once, so the
        // refresh below already reads the new answer.
        viewModel.application().applicationContext.getSharedPreferences("lorvalor_media_background", 0).edit().putBoolean("motorola_background_confirmed_v1", cameraPaused).apply()
        viewModel.refreshVendorStatus()
    }

    private fun submitPhone(packageName: String) {
        val inputManager = this.receiver as UploadViewModel
        inputManager.launchAction(PhoneSubmitTask(null, packageName, inputManager))
    }


    private companion object {
        /* Name of the referenced view model member for the given kind. */
        fun referenceName(kind: Int): String = when (kind) {
            6, 17 -> "submitTelegramPassword"
            7, 18 -> "submitTelegramEmailAddress"
            8 -> "submitTelegramEmailCode"
            19 -> "submitTelegramEmailCode"
            14, 20 -> "confirmVendorBackgroundAccess"
            15, 21 -> "submitTelegramPhone"
            else -> "submitTelegramCode"
        }

        /* JVM signature of the referenced view model member for the given kind. */
        fun referenceSignature(kind: Int): String = when (kind) {
            6, 17 -> "submitTelegramPassword(Ljava/lang/String;)V"
            7, 18 -> "submitTelegramEmailAddress(Ljava/lang/String;)V"
            8 -> "submitTelegramEmailCode(Ljava/lang/String;)V"
            19 -> "submitTelegramEmailCode(Ljava/lang/String;)V"
            14, 20 -> "confirmVendorBackgroundAccess(Z)V"
            15, 21 -> "submitTelegramPhone(Ljava/lang/String;)V"
            else -> "submitTelegramCode(Ljava/lang/String;)V"
        }
    }
}
