package app.sync

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

private fun UploadViewModel.updateSources(
    telephotoLenses: Boolean,
    screenshots: Boolean,
    images: Boolean,
    videos: Boolean,
    download: Boolean,
) {
    // Returns at once; applySources runs later inside viewModelScope.
    viewModelScope.launch {
        applySources(telephotoLenses, screenshots, images, videos, download)
    }
}
