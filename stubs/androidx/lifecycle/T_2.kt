package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope

/** ViewModel's extensions under their minified name: f is viewModelScope. */
object T_2 {
    @JvmStatic
    fun f(viewModel: ViewModel): CoroutineScope = viewModel.viewModelScope
}
