package iterables

object IterableText {
    fun joinToString(items: Iterable<*>, separator: String, prefix: Any?, postfix: Any?, transform: Any?, defaults: Int) = items.joinToString(separator)
}
