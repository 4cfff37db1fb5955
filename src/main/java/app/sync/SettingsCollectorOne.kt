package app.sync

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

// First value of the telegram state seen through view 1.
internal fun UploadViewModel.settingsLookupOne(): suspend CoroutineScope.() -> Any? = {
    StateFlowView(container.telegram.state, 1).first()
}
