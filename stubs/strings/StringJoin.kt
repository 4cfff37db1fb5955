package strings

/** The string template "prefix$value$suffix" under an invented name. */
object StringJoin {
    fun wrap(value: Int, prefix: String, suffix: String) = prefix + value + suffix
}
