package functions

/** A decompiled content lambda called with an explicit composer and its changed flags. */
interface BiCallback {
    fun invoke(composerArg: Any?, changedArg: Any?): Any?
}

/** kotlin's () -> Any? (a progress lambda). */
typealias Thunk = () -> Any?
