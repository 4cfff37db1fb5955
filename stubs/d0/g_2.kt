package d0

import androidx.compose.ui.focus.FocusManager

/** androidx.compose.ui.focus.FocusManager under its minified name; [a] is clearFocus(). */
class g_2(@JvmField val f: FocusManager) {
    companion object {
        @JvmStatic
        fun a(manager: g_2) = manager.f.clearFocus()
    }
}
