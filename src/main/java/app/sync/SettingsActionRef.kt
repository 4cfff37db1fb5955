package app.sync

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.backup.ui.AlbumBackupRule

// Riferimento a funzione con due argomenti: `kind` sceglie l'azione eseguita sul receiver.
class SettingsActionRef(
    private val kind: Int,
    private val receiver: Any?,
) : Function2<Any?, Any?, Any?> {
    // MainScreenContent's forms: (view model, kind) and the function-reference form, whose name and
    // signature only label the reference.
    constructor(viewModel: UploadViewModel, kind: Int) : this(kind, viewModel)
    constructor(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int, kind: Int) : this(kind, receiver)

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
            // Kind 5 up is Compose's drag forwarding, merged in by R8 (StartDragReference.kt); the library runs its own.
            else -> throw UnsupportedOperationException("SettingsActionRef kind $kind")
        }
        // Every handled kind returns Unit; only the forwarding branch returns its callee's result.
        return Unit
    }
}
