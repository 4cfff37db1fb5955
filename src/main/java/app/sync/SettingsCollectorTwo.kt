package app.sync

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

// First value of the telegram state seen through view 2.
internal fun UploadViewModel.settingsLookupTwo(): suspend CoroutineScope.() -> Any? = {
    StateFlowView(container.telegram.state, 2).first()
}
