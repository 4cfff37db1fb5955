package keyhash

/** Writes a layout node's composite key hash (ComposeUiNode.SetCompositeKeyHash). */
object KeyHashUpdater {
    fun apply(hash: Int, composer: runtime.Composer, value: Int, setter: Any?) = composer.setKeyHash(value, setter)
}
