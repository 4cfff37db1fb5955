package app.sync

import android.net.Uri
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

private fun UploadViewModel.importSharedUri(uri: Uri) {
    viewModelScope.launch {
        try {
            // load runs on Dispatchers.Default; the state updates below resume on the scope's
            // dispatcher.
            val file = withContext(Dispatchers.Default) {
                ExternalUriMediaLoader(uri, this@importSharedUri).load()
            }
            messageState.set(file)
            cleanupJob?.cancel()
            cleanupJob = null
            pickedFileState.set(file)
            wifiOnlyState.value = true
            accountState.set(uri.toString())
        } catch (throwable: CancellationException) {
            throw throwable
        } catch (throwable: Throwable) {
            searchQueryState.value = throwable.message
                ?: "Impossibile aprire il contenuto condiviso"
        }
    }
}

class SharedUriImportTask(private val uri: Uri, private val viewModel: UploadViewModel) {
    fun invoke(scope: kotlinx.coroutines.CoroutineScope) = viewModel.importSharedUri(uri)
}
