/*
 * Turns four boolean flags into a coroutine, launched in the receiver's viewModelScope, that calls
 * updateTypes with them in the same order. SimpleCallback delegates its Function4 to a
 * SettingsFlagRef built on the same receiver, and UploadOptionsUpdate is the suspend block that
 * forwards the flags. invoke returns once the coroutine is launched, so the update completes
 * later.
 */
package app.sync

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

// Riferimento a funzione con quattro flag: avvia l'aggiornamento delle opzioni nel viewModelScope.
class SettingsFlagRef(
    private val receiver: app.sync.UploadViewModel,
) : Function4<Boolean, Boolean, Boolean, Boolean, Unit> {
    /**
     * Only receiver is kept; the other arguments are dropped.
     */
    constructor(arity: Int, flags: Int, owner: Class<*>, receiver: app.sync.UploadViewModel, name: String, signature: String) : this(receiver)

    override fun invoke(p1: Boolean, p2: Boolean, p3: Boolean, p4: Boolean): Unit {
        receiver.viewModelScope.launch(block = UploadOptionsUpdate(receiver, p1, p2, p3, p4, null))
    }
}

/** The updateTypes reference the settings screen binds. */
class SimpleCallback(arity: Int, flags: Int, owner: Class<*>, receiver: UploadViewModel, name: String, signature: String) :
    Function4<Boolean, Boolean, Boolean, Boolean, Unit> by SettingsFlagRef(receiver)

class UploadOptionsUpdate(
    private val viewModel: UploadViewModel,
    private val everything: Boolean,
    private val photos: Boolean,
    private val videos: Boolean,
    private val files: Boolean,
    completion: kotlin.coroutines.Continuation<Unit>?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = viewModel.updateTypes(everything, photos, videos, files)
}
