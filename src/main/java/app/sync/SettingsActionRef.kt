package app.sync

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.backup.ui.AlbumBackupRule

// Riferimento a funzione con due argomenti: `kind` sceglie l'azione eseguita sul receiver.
class SettingsActionRef(
    private val kind: Int,
    private val receiver: Any?,
) : Function2<Any?, Any?, Any?> {
    /**
     * The file comment says kind selects the action; no kind is validated, so an unknown value
     * falls through to the forwarding branch.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            // Kinds 0 and 2 share one branch. Both arguments must be Strings, otherwise the cast
            // throws ClassCastException.
            0, 2 -> {
                val viewModel = receiver as app.sync.UploadViewModel
                viewModel.dispatch(app.tasks.ReviewerAccessAction(
                    p1 as String, p2 as String, viewModel, null, 3))
            }
            1, 4 -> {
                val enabled = p1 as Boolean
                // Any Number is accepted for the limit and widened to Long.
                val limit = (p2 as Number).toLong()
                val viewModel = receiver as app.sync.UploadViewModel
                viewModel.viewModelScope.launch(block = MobileDataPolicyUpdate(viewModel, enabled, limit, null))
            }
            3 -> {
                val albumId = p1 as String
                val policy = p2 as AlbumBackupRule
                val viewModel = receiver as app.sync.UploadViewModel
                viewModel.viewModelScope.launch(block = AlbumRuleUpdate(viewModel, policy, albumId, null))
            }
            else -> {
                // Receiver di un altro tipo: la chiamata viene inoltrata al suo metodo statico.
                return y0.t_2.f(receiver as y0.t_2, p1 as d0.b_2, p2 as e0.d_2)
            }
        }
        // Every handled kind returns Unit; only the forwarding branch returns its callee's result.
        return Unit
    }
}
