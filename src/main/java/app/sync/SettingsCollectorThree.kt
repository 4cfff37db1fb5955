package app.sync

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

// First value of the telegram state seen through view 3.
internal fun UploadViewModel.settingsLookupThree(): suspend CoroutineScope.() -> Any? = {
    StateFlowView(container.telegram.state, 3).first()
}
