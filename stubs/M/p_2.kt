package M

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Typography

/**
 * androidx.compose.runtime.Composer under its minified name, for the decompiled Java lambdas: wraps the
 * composer the runtime hands in (see [of]) under the minified method names they call; [c] is the real one.
 */
class p_2 private constructor(@JvmField val c: Composer) : M.Composer {
    fun B(): Boolean = c.skipping
    fun O() = c.skipToGroupEnd()
    fun T(key: Int) = c.startReplaceGroup(key)
    fun s() = c.endReplaceGroup()
    fun p(node: Boolean) = if (node) c.endNode() else c.endReplaceGroup()
    fun h(value: Any?): Boolean = c.changed(value)
    fun f(value: Any?): Boolean = c.changed(value)
    fun K(): Any? = c.rememberedValue()
    fun d0(value: Any?) = c.updateRememberedValue(value)

    // The layout-node calls of an inlined Row/Column: inserting, compoundKeyHash, the locals, start/create/use.
    val O: Boolean get() = c.inserting
    @OptIn(InternalComposeApi::class)
    val P: Int get() = c.compoundKeyHash
    fun m(): CompositionLocalMap = c.currentCompositionLocalMap
    fun X() = c.startReusableNode()
    @Suppress("UNCHECKED_CAST")
    fun l(factory: Any?) = c.createNode(factory as () -> Any)
    fun g0() = c.useNode()

    /** consume: the material theme's values come wrapped under their minified names (J.M_2, J.O1_2). */
    @OptIn(InternalComposeApi::class)
    @Suppress("UNCHECKED_CAST")
    fun k(local: Any?): Any? = when (val value = c.consume(local as CompositionLocal<Any?>)) {
        is ColorScheme -> J.M_2(value)
        is Typography -> J.O1_2(value)
        else -> value
    }

    // M.Composer, the names SelectionLabelContent calls.
    override fun getSkipping(): Boolean = c.skipping
    override fun skipToGroupEnd() = c.skipToGroupEnd()
    override fun startReplaceGroup(key: Int) = c.startReplaceGroup(key)
    override fun end(node: Boolean) = p(node)
    @OptIn(InternalComposeApi::class)
    @Suppress("UNCHECKED_CAST")
    override fun consume(key: Any?): Any? = c.consume(key as CompositionLocal<Any?>).let { if (it is ColorScheme) J.ColorTheme(it) else it }

    /** Runs a composable in this composer, as the decompiled code calls library composables by hand. */
    @Suppress("UNCHECKED_CAST")
    fun draw(content: @Composable () -> Unit) { (content as (Composer, Int) -> Unit)(c, 0) }

    /** Runs a value-returning composable (remember...) in this composer. */
    @Suppress("UNCHECKED_CAST")
    fun <T> use(content: @Composable () -> T): T = (content as (Composer, Int) -> T)(c, 0)

    companion object {
        @JvmStatic
        fun of(composer: Any?): p_2 = composer as? p_2 ?: p_2(composer as Composer)

        /** The same for a decompiled lambda that is a Function2 of (composer, changed). */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun content(block: U3.Function2): @Composable () -> Unit =
            composableLambdaInstance(block.javaClass.name.hashCode(), true, { c: Composer, changed: Int -> block.invoke(of(c), changed) }) as @Composable () -> Unit

        /** A decompiled content lambda as a real composable, in a restart group of its own. */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun content(block: U3.e_2<*, *, *>): @Composable () -> Unit =
            composableLambdaInstance(block.javaClass.name.hashCode(), true, { c: Composer, changed: Int -> block.g(of(c), changed) }) as @Composable () -> Unit

        /** The same for a content lambda with a scope (U3.f_2: scope, composer, changed), e.g. a Button's RowScope. */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun <S> content(block: U3.f_2<*, *, *, *>): @Composable S.() -> Unit = unchecked(composableLambdaInstance(
            block.javaClass.name.hashCode(), true, { scope: Any?, c: Composer, changed: Int -> (block as U3.f_2<Any?, Any?, Any?, Any?>).f(scope, of(c), changed); Unit }))

        // A composable lambda reports arity 2 whatever its scope, so the cast to a scoped function type is unchecked.
        @Suppress("UNCHECKED_CAST")
        private fun <T> unchecked(value: Any): T = value as T
    }
}
