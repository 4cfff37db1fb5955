package app.util

/** Kotlin's collection functions under the invented name MediaFilterCollector calls. */
object CollectionUtils {
    fun <T> take(n: Int, list: List<T>): List<T> = list.take(n)

    @Suppress("UNCHECKED_CAST")
    fun <T> sorted(list: List<T>, comparator: Comparator<*>): List<T> = list.sortedWith(comparator as Comparator<in T>)
}
