package app.sync

internal class RunWithFlags(private val showBusy: Boolean, private val viewModel: UploadViewModel, private val showProgress: Boolean, private val block: suspend () -> String?) {
    suspend operator fun invoke() {
        if (showBusy) viewModel.busyState.value = true
        if (showProgress) viewModel.notifyState.value = true
        // runCatching catches every Throwable, so the flags below are reset even when block
        // throws; a non-blank result or the error text becomes the message.
        runCatching { block() }
            .onSuccess { if (!it.isNullOrBlank()) viewModel.searchQueryState.value = it }
            .onFailure { viewModel.searchQueryState.value = it.message ?: it::class.java.simpleName }
        if (showBusy) viewModel.busyState.value = false
        if (showProgress) viewModel.notifyState.value = false
    }
}
