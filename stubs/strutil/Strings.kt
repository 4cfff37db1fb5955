package strutil

object Strings {
    fun concat(first: String, second: String) = first + second
}
