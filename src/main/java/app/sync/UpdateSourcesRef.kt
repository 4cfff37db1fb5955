/*
 * Wraps UploadViewModel's source selection as a five-flag function value. Its flags are camera,
 * WhatsApp, Telegram, other media and generic files, in that order. Each invocation launches
 * applySources in viewModelScope and returns immediately, before the sources are applied.
 */
package app.sync

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

private fun UploadViewModel.updateSources(
    camera: Boolean,
    whatsApp: Boolean,
    telegram: Boolean,
    otherMedia: Boolean,
    genericFiles: Boolean,
) {
    viewModelScope.launch {
        applySources(camera, whatsApp, telegram, otherMedia, genericFiles)
    }
}

/** The updateSources reference the onboarding and the settings screen bind. */
class UpdateSourcesRef(private val viewModel: UploadViewModel) : (Boolean, Boolean, Boolean, Boolean, Boolean) -> Unit {
    /**
     * Only receiver is kept, and the other arguments are dropped.
     */
    constructor(arity: Int, flags: Int, owner: Class<*>, receiver: UploadViewModel, name: String, signature: String) : this(receiver)

    override fun invoke(camera: Boolean, whatsApp: Boolean, telegram: Boolean, otherMedia: Boolean, genericFiles: Boolean) =
        viewModel.updateSources(camera, whatsApp, telegram, otherMedia, genericFiles)
}
