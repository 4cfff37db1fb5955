package app.sync

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

private fun UploadViewModel.storageLimitUpdate(
    storageLimitEnabled: Boolean,
    storageMaxBytes: Long,
    filesLimitEnabled: Boolean,
    filesMaxBytes: Long,
    minFreeEnabled: Boolean,
    filesMinFreeBytes: Long,
) {
    // Returns immediately; storageLimit runs in viewModelScope and stops if that scope is
    // cancelled.
    viewModelScope.launch {
        storageLimit(storageLimitEnabled, storageMaxBytes, filesLimitEnabled, filesMaxBytes, minFreeEnabled, filesMinFreeBytes)
    }
}
