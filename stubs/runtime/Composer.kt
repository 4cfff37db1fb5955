package runtime

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.InternalComposeApi

/** What [Composer.consume] takes: a real CompositionLocal, or a theme value read through the real MaterialTheme. */
typealias LocalKey = Any

class ThemeKey<T>(val read: @Composable () -> T)

/**
 * androidx.compose.runtime.Composer under the invented names the explicit-composer Kotlin lambdas
 * (RemovalSummaryContent, UploadRateContent2, CloudScreenSingletons) call; [c] is the real one.
 * [draw] and [use] run a real composable in it (notes/compose-bridge.md).
 */
@OptIn(InternalComposeApi::class)
class Composer(@JvmField val c: androidx.compose.runtime.Composer) {
    fun canSkip() = c.skipping
    fun skipping() = c.skipping
    fun skipToGroupEnd() = c.skipToGroupEnd()
    fun skipGroup() = c.skipToGroupEnd()
    val keyHash get() = c.compoundKeyHash
    val compoundKeyHash get() = c.compoundKeyHash
    val compositeKeyHash get() = c.compoundKeyHash
    fun currentLocals() = c.currentCompositionLocalMap
    fun currentLocalMap() = c.currentCompositionLocalMap
    fun startNode() = c.startReusableNode()
    fun startReusableNode() = c.startReusableNode()
    val inserting get() = c.inserting

    @Suppress("UNCHECKED_CAST")
    fun createNode(factory: Any?) = c.createNode(factory as () -> Any?)
    fun useNode() = c.useNode()
    fun rememberedValue() = c.rememberedValue()
    fun updateRememberedValue(value: Any?) = c.updateRememberedValue(value)
    fun changed(value: Any?) = c.changed(value)
    fun changed(value: Float) = c.changed(value)
    fun changed(value: Boolean) = c.changed(value)
    fun startGroup(key: Int) = c.startReplaceGroup(key)
    fun startReplaceGroup(key: Int) = c.startReplaceGroup(key)
    fun end(node: Boolean) = if (node) c.endNode() else c.endReplaceGroup()

    @Suppress("UNCHECKED_CAST")
    fun consume(key: LocalKey): Any? = if (key is ThemeKey<*>) use(key.read) else c.consume(key as CompositionLocal<Any?>)

    /** Sets a node property the way Updater.set does: on insert, or when the value changed. */
    @Suppress("UNCHECKED_CAST")
    fun set(setter: Any?, value: Any?) {
        if (c.inserting || c.rememberedValue() != value) {
            c.updateRememberedValue(value)
            c.apply<Any?, Any?>(value, setter as Any?.(Any?) -> Unit)
        }
    }

    /** The composite key hash, written by the caller's check (on insert, or when it changed). */
    @Suppress("UNCHECKED_CAST")
    fun setKeyHash(hash: Int, setter: Any?) {
        c.updateRememberedValue(hash)
        c.apply<Any?, Any?>(hash, setter as Any?.(Any?) -> Unit)
    }

    @Suppress("UNCHECKED_CAST")
    fun draw(content: @Composable () -> Unit) { (content as (androidx.compose.runtime.Composer, Int) -> Unit)(c, 0) }

    @Suppress("UNCHECKED_CAST")
    fun <T> use(content: @Composable () -> T): T = (content as (androidx.compose.runtime.Composer, Int) -> T)(c, 0)

    companion object {
        val Empty: Any? = androidx.compose.runtime.Composer.Empty
    }
}

typealias Updater = NodeUpdater

object NodeUpdater {
    fun set(composer: Composer, setter: Any?, value: Any?) = composer.set(setter, value)
}
