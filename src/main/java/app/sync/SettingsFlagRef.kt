package app.sync

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

// Riferimento a funzione con quattro flag: avvia l'aggiornamento delle opzioni nel viewModelScope.
class SettingsFlagRef(
    private val receiver: app.sync.UploadViewModel,
) : Function4<Boolean, Boolean, Boolean, Boolean, Unit> {
    override fun invoke(p1: Boolean, p2: Boolean, p3: Boolean, p4: Boolean): Unit {
        // The flags are passed in the order received. The update runs asynchronously, so invoke
        // returns before it finishes.
        receiver.viewModelScope.launch(block = UploadOptionsUpdate(receiver, p1, p2, p3, p4, null))
    }
}
