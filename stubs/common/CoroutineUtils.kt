package common

/** The composite key hash write of an inlined layout node, under CloudScreenSingletons' name. */
object CoroutineUtils {
    fun applyKeyHash(hash: Int, composer: runtime.Composer, value: Int, setter: Any?) = composer.setKeyHash(value, setter)
}
