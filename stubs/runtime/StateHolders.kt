package runtime

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/** androidx.compose.runtime.State under an invented name. */
interface ReadableState {
    val value: Any?
}

/** androidx.compose.runtime.MutableState under an invented name. */
class StateHolder(initial: Any?) : ReadableState, MutableState<Any?> {
    override var value: Any? by mutableStateOf(initial)
    override fun component1(): Any? = value
    override fun component2(): (Any?) -> Unit = { value = it }
}

/** androidx.compose.runtime.MutableFloatState under an invented name: getFloat/setFloat = floatValue. */
class ScaleAnimatable(initial: Float) {
    private val state = mutableFloatStateOf(initial)
    fun getFloat(): Float = state.floatValue
    fun setFloat(value: Float) { state.floatValue = value }
}
