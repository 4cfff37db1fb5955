package builders

// kotlin's buildList under an invented name.
object ListBuilders {
    fun create(): MutableList<Any?> = mutableListOf()
    fun build(list: MutableList<Any?>): List<Any?> = list
}
