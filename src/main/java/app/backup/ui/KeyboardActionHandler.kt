/*
 * Handles a keyboard action by clearing focus and passing the current text to onSubmit. Nothing
 * happens when busy is set or when the text fails the emptiness check that kind selects.
 */
package app.backup.ui

import M.value
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusManager

class KeyboardActionHandler(
    @JvmField val busy: Boolean,
    @JvmField val focusManager: FocusManager,
    @JvmField val onSubmit: U3.c_2<String, Any?>,
    @JvmField val textState: M.a0_2,
    @JvmField val kind: Int
) : U3.c_2<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        p1 as KeyboardActionScope
        when (kind) {
            0 -> {
                // Kind 0 rejects blank input, while other kinds reject only an empty
                // string. Busy always blocks submission.
                if (!(textState.value as String).isBlank() && !busy) {
                    // Focus is cleared before onSubmit runs, and the text value is read again for
                    // the call.
                    focusManager.clearFocus()
                    onSubmit.invoke(textState.value as String)
                }
            }
            else -> {
                if ((textState.value as String).length > 0 && !busy) {
                    focusManager.clearFocus()
                    onSubmit.invoke(textState.value as String)
                }
            }
        }
        return Unit
    }
}
