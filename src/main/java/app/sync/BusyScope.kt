/*
 * Runs a suspending block with the loading flag raised, posts its non-blank message or any error
 * text as a notice, and lowers the flag in every case.
 */
package app.sync

import kotlinx.coroutines.CancellationException

internal class BusyScope(private val viewModel: UploadViewModel, private val block: suspend () -> String?) {
    suspend operator fun invoke() {
        viewModel.loadingState.value = true
        try {
            val message = block()
            if (!message.isNullOrBlank()) viewModel.notice.value = message
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            viewModel.notice.value = e.message ?: e::class.java.simpleName
        } finally {
            viewModel.loadingState.value = false
        }
    }
}
