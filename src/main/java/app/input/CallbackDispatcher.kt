/*
 * Turns one-argument callbacks into calls on a bound UploadViewModel: each instance holds the view
 * model as its receiver and an integer kind, and invoke switches on that kind, casts the argument
 * to the type that kind expects and runs a private handler. The sign-in handlers wrap the input in
 * a task and pass it to launchAction. Opening an item resets the detail state and then replaces
 * the running selection and details jobs. The screen handlers set screenTarget and then
 * screenTitle. Kinds that invoke does not list throw, so the kind chosen at construction must be
 * one that invoke handles.
 */
package app.input

import android.content.Context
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
import net.lorvalor.media.data.MediaItemEntity

/* Bound function reference; [kind] selects which member of the bound receiver is invoked. */
class CallbackDispatcher : FunctionReferenceImpl, Function1<Any?, Any?> {
    /**
     * Fixed at construction and read on every invoke; several kinds share one handler, for example
     * 5 and 16, 14 and 20, or 15 and 21.
     */
    @JvmField
    val kind: Int

    /**
     * Passes the reference metadata straight to FunctionReferenceImpl and only adds the kind.
     */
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
     * Builds a one-argument reference bound to the view model, with flags 0, and takes the member
     * name and JVM signature from the companion tables for the same kind.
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
     * The cast in each branch throws ClassCastException if the argument type does not match the
     * kind, for example a Boolean passed to kind 9; every handler returns Unit, which invoke
     * returns as its result.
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

    private fun submitCode(code: String) {
        val viewModel = this.receiver as UploadViewModel
        // The handlers for code, password, email address and email code differ only in the final
        // argument they pass: 2, 5, 3 and 4.
        viewModel.launchAction(TelegramSubmitTask(viewModel, code, null, 2))
    }

    private fun submitPassword(password: String) {
        val viewModel = this.receiver as UploadViewModel
        viewModel.launchAction(TelegramSubmitTask(viewModel, password, null, 5))
    }

    private fun submitEmailAddress(email: String) {
        val viewModel = this.receiver as UploadViewModel
        viewModel.launchAction(TelegramSubmitTask(viewModel, email, null, 3))
    }

    private fun submitEmailCode(code: String) {
        val viewModel = this.receiver as UploadViewModel
        viewModel.launchAction(TelegramSubmitTask(viewModel, code, null, 4))
    }

    /* Selects an item and restarts the jobs that load it and its details. */
    private fun openItem(mediaFile: MediaItemEntity) {
        val viewModel = this.receiver as UploadViewModel
        // Details and their visibility are cleared before the new id is stored, so the previous
        // item's details are not left showing beside the new selection.
        viewModel.selectedDetails.value = null
        viewModel.detailsVisible.value = false
        viewModel.selectedItemId.value = mediaFile.stableId
        // Cancelling before relaunching keeps at most one open job here, so a quick second tap
        // replaces the first load instead of racing it.
        viewModel.selectJob?.cancel(null)
        viewModel.selectJob = viewModel.viewModelScope.launch(block = ItemOpenTask(viewModel, mediaFile, null))
        val expandedId = mediaFile.stableId
        // The details job is replaced the same way, keyed by the same stableId as the selection.
        viewModel.detailsJob?.cancel(null)
        viewModel.detailsJob = viewModel.viewModelScope.launch(block = ItemDetailsTask(null, expandedId, viewModel))
    }

    /* Starts loading an item only the first time its id is requested. */
    private fun prefetchItem(itemId: String) {
        val viewModel = this.receiver as UploadViewModel
        // add returns false for an id already in the set, so a repeated request does nothing, and
        // this method never removes ids.
        if (viewModel.requestedIds.add(itemId)) {
            val networkUri = ItemPrefetchTask(null, itemId, viewModel)
            // The prefetch runs on the IO dispatcher inside viewModelScope, so it is cancelled
            // when the view model is cleared.
            viewModel.viewModelScope.launch(Dispatchers.IO) { networkUri(this) }
        }
    }

    private fun showAlbum(albumId: String) {
        val viewModel = this.receiver as UploadViewModel
        viewModel.screenTarget.value = AlbumTarget(albumId)
        val albumList = viewModel.albumBackups.value
        // An id missing from albumBackups, including when the list is empty, falls back to the
        // title "Album".
        val name = albumList.firstOrNull { it.albumId == albumId }?.displayName ?: "Album"
        viewModel.screenTitle.value = name
    }

    private fun showFolder(folderId: String) {
        val viewModel = this.receiver as UploadViewModel
        viewModel.screenTarget.value = FolderTarget(folderId)
        val folders = viewModel.folderBackups.value
        // An unknown folder id falls back to the literal title "Cartella".
        val displayName = folders.firstOrNull { it.folderId == folderId }?.displayName ?: "Cartella"
        viewModel.screenTitle.value = displayName
    }

    private fun showSource(source: ScreenSource) {
        val viewModel = this.receiver as UploadViewModel
        viewModel.screenTarget.value = SourceTarget(source)
        viewModel.screenTitle.value = source.label
    }

    /* Stores the user's answer about background access and refreshes the state that depends on it. */
    private fun confirmBackgroundAccess(confirmed: Boolean) {
        val viewModel = this.receiver as UploadViewModel
        // apply() updates the in-memory preferences at once, so the refresh below already reads the new answer.
        viewModel.application().applicationContext.getSharedPreferences("lorvalor_media_background", Context.MODE_PRIVATE).edit().putBoolean("motorola_background_confirmed_v1", confirmed).apply()
        // Runs after the preference write so the refreshed status reflects the answer just stored.
        viewModel.refreshVendorStatus()
    }

    private fun submitPhone(phone: String) {
        val viewModel = this.receiver as UploadViewModel
        viewModel.launchAction(PhoneSubmitTask(null, phone, viewModel))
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
