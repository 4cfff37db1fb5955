package callbacks

/** kotlin.jvm.functions.Function1 under an invented name. */
typealias TextCallback = (Any?) -> Any?
