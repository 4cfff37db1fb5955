package composeruntime

/** The Composer wrapper of runtime.Composer under UploadRateContent2's invented names. */
typealias ComposerCore = runtime.Composer

object Composers {
    val EMPTY = runtime.Composer.Empty
}

object Updaters {
    fun set(composer: ComposerCore, setter: Any?, value: Any?) = composer.set(setter, value)
}
