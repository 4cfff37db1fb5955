package app.sync

import android.net.Uri
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Runs in the caller's job (MainActivity.importJob), so cancelling that job stops the import.
private suspend fun UploadViewModel.importSharedUri(uri: Uri) {
        try {
            // load runs on Dispatchers.Default; the state updates below resume on the scope's
            // dispatcher.
            val file = withContext(Dispatchers.Default) {
                ExternalUriMediaLoader(uri, this@importSharedUri).load()
            }
            selectedItem.set(file)
            cleanupJob?.cancel()
            cleanupJob = null
            selectedIsExternal.value = true
            // The viewer reads the content from the resolved URI.
            contentUriState.set(uri.toString())
        } catch (throwable: CancellationException) {
            throw throwable
        } catch (throwable: Throwable) {
            notice.value = throwable.message
                ?: "Impossibile aprire il contenuto condiviso"
        }
}

class SharedUriImportTask(private val uri: Uri, private val viewModel: UploadViewModel) {
    suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = viewModel.importSharedUri(uri)
}
