package k

/** The compoundKeyHash step of an inlined Layout (remember the hash, apply SetCompositeKeyHash) under its minified name. */
object q_2 {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun l(hash: Int, composer: M.p_2, value: Int, setter: Any) {
        composer.c.updateRememberedValue(hash)
        composer.c.apply(value, setter as Any.(Int) -> Unit)
    }
}
