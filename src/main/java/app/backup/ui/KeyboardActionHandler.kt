package app.backup.ui

import M.value

class KeyboardActionHandler(
    @JvmField val suppressed: Boolean,
    @JvmField val focusManager: d0.g_2,
    @JvmField val onSubmit: U3.c_2<String, Any?>,
    @JvmField val textState: M.a0_2,
    @JvmField val kind: Int
) : U3.c_2<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        p1 as B.h0_2
        when (kind) {
            0 -> {
                // Kind 0 rejects blank input, while other kinds reject only an empty
                // string. Suppressed always blocks submission.
                if (!(textState.value as String).isBlank() && !suppressed) {
                    // The focus manager call runs before onSubmit receives the text.
                    d0.g_2.a(focusManager)
                    onSubmit.invoke(textState.value as String)
                }
            }
            else -> {
                if ((textState.value as String).length > 0 && !suppressed) {
                    d0.g_2.a(focusManager)
                    onSubmit.invoke(textState.value as String)
                }
            }
        }
        return Unit
    }
}
