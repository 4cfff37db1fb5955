package app.sync

import android.net.Uri
import app.backup2.CachedFileLookup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.lorvalor.media.data.BackupState
import net.lorvalor.media.data.LocalAvailability
import net.lorvalor.media.data.MediaKind
import java.util.concurrent.CancellationException

class LoadMediaByStableId(
  private val viewModel: UploadViewModel,
  private val stableId: String,
) {
  suspend fun load() {
    // The loading flag is set here without any check, but it is cleared at the end only if the
    // item is still selected.
    viewModel.loadingState.value = true
    runCatching {
      val repository = viewModel.repository
      val item = repository.database.mediaDao().getByStableId(stableId) ?: error("Elemento non trovato")
      // Any exception thrown here goes to onFailure, like a missing item does.
      if (item.localAvailability != LocalAvailability.AVAILABLE) requireTelegramLogin(viewModel)
      if (item.localAvailability != LocalAvailability.AVAILABLE && item.mediaKind == MediaKind.VIDEO && item.backupState == BackupState.VERIFIED) {
        // The cached-file lookup runs on the IO dispatcher. A null result falls through to the
        // custom scheme URI.
        withContext(Dispatchers.IO) { CachedFileLookup(repository, stableId).load() }
          ?: Uri.Builder().scheme("lorvalor-media").authority("saved-messages").appendPath(stableId).build().toString()
      } else {
        repository.getLocalContentUri(stableId)
      }
    }.onSuccess { uri ->
      // Results are only published while this item is still the selected one.
      if (viewModel.selectedItemId.value == stableId) viewModel.contentUriState.value = uri
    }.onFailure { error ->
      if (error is CancellationException) throw error
      // Cancellation is rethrown above, so only real failures reach the notice.
      if (viewModel.selectedItemId.value == stableId) viewModel.notice.value = error.message ?: "Contenuto non disponibile"
    }
    // If another item was selected in the meantime, the flag is left for that item's load to
    // clear.
    if (viewModel.selectedItemId.value == stableId) viewModel.loadingState.value = false
  }
}

/** Resolves the selected item's content URI. */
class ItemDetailsTask(
    completion: kotlin.coroutines.Continuation<Unit>?,
    private val stableId: String,
    private val viewModel: UploadViewModel,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    /**
     * The scope is not used; each call runs a new LoadMediaByStableId.
     */
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = LoadMediaByStableId(viewModel, stableId).load()
}

/**
 * Forwards the call to the view model's own login requirement.
 */
suspend fun requireTelegramLogin(viewModel: UploadViewModel) = viewModel.requireTelegramLogin()
