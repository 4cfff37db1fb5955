/*
 * Wraps UploadViewModel's threshold update as a six-argument function value that the settings
 * screen can hold. Each call launches storageLimit in viewModelScope and returns at once, so the
 * caller gets Unit before the limits are applied.
 */
package app.sync

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

private fun UploadViewModel.storageLimitUpdate(
    photoEnabled: Boolean,
    photoMin: Long,
    videoEnabled: Boolean,
    videoMin: Long,
    fileEnabled: Boolean,
    fileMin: Long,
) {
    viewModelScope.launch {
        storageLimit(photoEnabled, photoMin, videoEnabled, videoMin, fileEnabled, fileMin)
    }
}

/** The updateThresholds reference the settings screen binds. */
class ThresholdsUpdateRef(private val viewModel: UploadViewModel) : (Boolean, Long, Boolean, Long, Boolean, Long) -> Unit {
    /**
     * This constructor keeps only receiver; arity, flags, owner, name and signature are ignored.
     */
    constructor(arity: Int, flags: Int, owner: Class<*>, receiver: UploadViewModel, name: String, signature: String) : this(receiver)

    override fun invoke(photoEnabled: Boolean, photoMin: Long, videoEnabled: Boolean, videoMin: Long, fileEnabled: Boolean, fileMin: Long) =
        viewModel.storageLimitUpdate(photoEnabled, photoMin, videoEnabled, videoMin, fileEnabled, fileMin)
}
