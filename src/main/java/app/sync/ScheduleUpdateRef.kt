package app.sync

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

private fun UploadViewModel.updateSchedule(
    enabled: Boolean,
    wifiOnly: Boolean,
    requiresCharging: Boolean,
) {
    // Each call starts a separate coroutine and returns at once; nothing here cancels or orders
    // earlier calls.
    viewModelScope.launch {
        scheduleUpdate(enabled, wifiOnly, requiresCharging)
    }
}

/** The updateSchedule reference the onboarding and the settings screen bind. */
class ScheduleUpdateRef(private val viewModel: UploadViewModel) : (Boolean, Boolean, Boolean) -> Unit {
    constructor(arity: Int, flags: Int, owner: Class<*>, receiver: UploadViewModel, name: String, signature: String) : this(receiver)

    override fun invoke(enabled: Boolean, wifiOnly: Boolean, requiresCharging: Boolean) =
        viewModel.updateSchedule(enabled, wifiOnly, requiresCharging)
}
