/*
 * Writes one incoming value into the state holder, with kind choosing the cast and any clean-up:
 * Boolean, plain String, trimmed String, digits-only String, or LocalFileAvailabilityCheck for
 * every kind outside 0 to 21, negatives included.
 */
package app.backup.ui

import M.value
import app.gallery.MediaFilter as LocalFileAvailabilityCheck

class InputStateSetter(val state: M.a0_2, val kind: Int) : U3.c_2<Any?, Any?> {
    /**
     * A value of the wrong type, or null, throws at the cast before state is written.
     */
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> { state.value = value as Boolean }
            1 -> { state.value = value as Boolean }
            2 -> { state.value = value as Boolean }
            3 -> { state.value = value as Boolean }
            4 -> { state.value = value as Boolean }
            5 -> { state.value = value as Boolean }
            6 -> { state.value = value as Boolean }
            7 -> { state.value = value as Boolean }
            8 -> { state.value = value as Boolean }
            9 -> { state.value = value as Boolean }
            10 -> { state.value = value as String }
            // For example "  abc " is stored as "abc".
            11 -> { state.value = (value as String).trim().toString() }
            12 -> { state.value = (value as String).trim().toString() }
            13 -> { state.value = value as String }
            14 -> { state.value = value as String }
            15 -> { state.value = value as String }
            // Keeps only characters for which isDigit() is true: "+39 12-3" becomes "39123".
            16 -> { state.value = (value as String).filter { it.isDigit() } }
            17 -> { state.value = value as Boolean }
            18 -> { state.value = value as String }
            19 -> { state.value = value as String }
            20 -> { state.value = (value as String).filter { it.isDigit() } }
            21 -> { state.value = value as String }
            else -> { state.value = value as LocalFileAvailabilityCheck }
        }
        return Unit
    }
}
