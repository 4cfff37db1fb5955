package M

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

/**
 * androidx.compose.runtime.State under its minified name, for the decompiled Java lambdas: wraps a state
 * ScreenContent collects; [getValue] reads the real one (so the reader follows it), [setValue] writes a
 * MutableState. [s] is the real one.
 */
class a0_2(@JvmField val s: State<*>) : StateHolder {
    override fun getValue(): Any? = s.value

    @Suppress("UNCHECKED_CAST")
    fun setValue(value: Any?) { (s as MutableState<Any?>).value = value }
}

/** State.value for the decompiled Kotlin handlers (InputStateSetter). */
var a0_2.value: Any?
    get() = getValue()
    set(value) = setValue(value)
