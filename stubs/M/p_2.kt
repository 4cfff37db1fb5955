package M

import androidx.compose.runtime.Composer

/**
 * androidx.compose.runtime.Composer under its minified name, for the decompiled Java lambdas: wraps the
 * composer the runtime hands in (see [of]) under the minified method names they call; [c] is the real one.
 */
class p_2 private constructor(@JvmField val c: Composer) {
    fun B(): Boolean = c.skipping
    fun O() = c.skipToGroupEnd()
    fun T(key: Int) = c.startReplaceGroup(key)
    fun s() = c.endReplaceGroup()
    fun p(node: Boolean) = if (node) c.endNode() else c.endReplaceGroup()
    fun h(value: Any?): Boolean = c.changed(value)
    fun K(): Any? = c.rememberedValue()
    fun d0(value: Any?) = c.updateRememberedValue(value)

    companion object {
        @JvmStatic
        fun of(composer: Any?): p_2 = composer as? p_2 ?: p_2(composer as Composer)
    }
}
