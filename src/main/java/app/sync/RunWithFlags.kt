/*
 * Runs a block while raising the busy and remote-loading flags chosen by the two booleans, then
 * posts its non-blank result or the error text as a notice.
 */
package app.sync

internal class RunWithFlags(private val showBusy: Boolean, private val viewModel: UploadViewModel, private val showProgress: Boolean, private val block: suspend () -> String?) {
    suspend operator fun invoke() {
        if (showBusy) viewModel.busyState.value = true
        if (showProgress) viewModel.loadingRemote.value = true
        runCatching { block() }
            .onSuccess { if (!it.isNullOrBlank()) viewModel.notice.value = it }
            .onFailure { viewModel.notice.value = it.message ?: it::class.java.simpleName }
        // Reached after both success and failure because runCatching captures any exception from
        // the block.
        if (showBusy) viewModel.busyState.value = false
        if (showProgress) viewModel.loadingRemote.value = false
    }
}
