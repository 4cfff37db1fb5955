package hashing

/** Writes a layout node's composite key hash (ComposeUiNode.SetCompositeKeyHash). */
object KeyHashUpdater {
    fun update(hash: Int, composer: runtime.Composer, value: Int, setter: Any?) = composer.setKeyHash(value, setter)
}
