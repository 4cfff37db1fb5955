/*
 * Resolves a URI for the item with the given stableId and emits one request on the view model's
 * events flow; caseIndex chooses between an edit request, an open-file request and an
 * external-media request. Each branch first tries the selected item and emits at once when it
 * matches. Otherwise it loads the row through the media DAO and throws IllegalStateException when
 * the row is missing or its kind does not fit the branch. It calls requireRemoteAccess before any
 * remote resolution. invoke returns null on every path that does not throw, so callers learn of
 * failure only through the exception.
 */
package app.sync

import android.net.Uri
import net.lorvalor.media.data.LocalAvailability
import net.lorvalor.media.data.MediaKind
import kotlin.coroutines.Continuation

// Risolve l'URI di un elemento e invia la richiesta corrispondente
// (0: modifica di foto/video, 1: apertura di un file, altro: richiesta esterna).
class MediaUriResolver(
    private val viewModel: UploadViewModel,
    private val stableId: String,
    completion: Continuation<Any?>?,
    private val caseIndex: Int,
) : suspend () -> Any? {

    override suspend fun invoke(): Any? {
        when (caseIndex) {
            0 -> {
                val current = viewModel.selectedItem.value
                // The selected item is used directly only when its stableId matches and it opens with a URI of
                // its own (MediaStore or document); otherwise, a remote one too, the item is loaded from the database.
                val opensWith = current?.takeIf { it.stableId == stableId }?.let { it.contentUri ?: it.documentUri }
                if (current != null && opensWith != null) {
                    // On this shortcut only case 0 checks the kind; cases 1 and the external case
                    // emit for a selected item of any kind.
                    if (current.mediaKind != MediaKind.PHOTO && current.mediaKind != MediaKind.VIDEO) {
                        throw IllegalStateException("Questo formato non \u00e8 modificabile")
                    }
                    val uri = Uri.parse(opensWith)
                    viewModel.events.emit(EditMediaRequest(uri, current.mimeType, current.displayName))
                    return null
                }
                val item = viewModel.repository.database.mediaDao().getByStableId(stableId)
                    ?: throw IllegalStateException("Elemento non trovato")
                if (item.mediaKind != MediaKind.PHOTO && item.mediaKind != MediaKind.VIDEO) {
                    throw IllegalStateException("Questo formato non \u00e8 modificabile")
                }
                // A locally available item must carry a content or document URI, or the branch
                // throws. Otherwise requireRemoteAccess runs before fetchRemoteUri, so if it
                // throws, nothing is fetched.
                val uri = if (item.localAvailability == LocalAvailability.AVAILABLE) {
                    (item.contentUri ?: item.documentUri)?.let { Uri.parse(it) }
                        ?: throw IllegalStateException("File locale non disponibile")
                } else {
                    viewModel.requireRemoteAccess()
                    viewModel.repository.fetchRemoteUri(stableId)
                }
                viewModel.events.emit(EditMediaRequest(uri, item.mimeType, item.displayName))
                return null
            }
            1 -> {
                val current = viewModel.selectedItem.value
                val opensWith = current?.takeIf { it.stableId == stableId }?.let { it.contentUri ?: it.documentUri }
                if (current != null && opensWith != null) {
                    val uri = Uri.parse(opensWith)
                    viewModel.events.emit(OpenFileRequest(uri, current.mimeType, current.displayName))
                    return null
                }
                val item = viewModel.repository.database.mediaDao().getByStableId(stableId)
                    ?: throw IllegalStateException("Elemento non trovato")
                // Only FILE rows pass here, though the shortcut above accepted a selected item of
                // any kind.
                if (item.mediaKind != MediaKind.FILE) {
                    throw IllegalStateException("Questo elemento non \u00e8 un file")
                }
                if (item.localAvailability != LocalAvailability.AVAILABLE) {
                    viewModel.requireRemoteAccess()
                }
                // L'URI già preparato vale solo se appartiene a questo elemento.
                val preparedUri = viewModel.preparedFileUri.value
                // Example: with preparedFileId "b" and stableId "a", the prepared URI is ignored
                // and resolveContentUri("a") is used. A matching id whose prepared URI is null
                // also falls back through the elvis.
                val uriString = preparedUri.takeIf { viewModel.preparedFileId.value == stableId }
                    ?: viewModel.repository.resolveContentUri(stableId)
                val uri = uriString?.let { Uri.parse(it) }
                    ?: throw IllegalStateException("File non disponibile")
                viewModel.events.emit(OpenFileRequest(uri, item.mimeType, item.displayName))
                return null
            }
            else -> {
                val current = viewModel.selectedItem.value
                // The URI the item opens with: its MediaStore or document URI; a remote item is resolved below.
                val opensWith = current?.takeIf { it.stableId == stableId }?.let { it.contentUri ?: it.documentUri }
                if (current != null && opensWith != null) {
                    val uri = Uri.parse(opensWith)
                    viewModel.events.emit(ExternalMediaRequest(uri, current.mimeType, current.displayName))
                    return null
                }
                val item = viewModel.repository.database.mediaDao().getByStableId(stableId)
                    ?: throw IllegalStateException("Elemento non trovato")
                // Unlike case 1 there is no kind check: any row found is passed on.
                // resolveContentUri is used even for locally available items.
                if (item.localAvailability != LocalAvailability.AVAILABLE) {
                    viewModel.requireRemoteAccess()
                }
                val uriString = viewModel.repository.resolveContentUri(stableId)
                val uri = uriString?.let { Uri.parse(it) }
                    ?: throw IllegalStateException("File non disponibile")
                viewModel.events.emit(ExternalMediaRequest(uri, item.mimeType, item.displayName))
                return null
            }
        }
    }
}
