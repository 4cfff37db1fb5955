package app.sync

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

private fun UploadViewModel.updateSchedule(
    wifiOnly: Boolean,
    enabled: Boolean,
    requiresCharging: Boolean,
) {
    // Each call starts a separate coroutine and returns at once; nothing here cancels or orders
    // earlier calls.
    viewModelScope.launch {
        scheduleUpdate(wifiOnly, enabled, requiresCharging)
    }
}

/** The updateSchedule reference the onboarding and the settings screen bind: (Wi-Fi only, automatic, charging only), as their handlers pass it. */
class ScheduleUpdateRef(private val viewModel: UploadViewModel) : (Boolean, Boolean, Boolean) -> Unit {
    constructor(arity: Int, flags: Int, owner: Class<*>, receiver: UploadViewModel, name: String, signature: String) : this(receiver)

    override fun invoke(wifiOnly: Boolean, enabled: Boolean, requiresCharging: Boolean) =
        viewModel.updateSchedule(wifiOnly, enabled, requiresCharging)
}
