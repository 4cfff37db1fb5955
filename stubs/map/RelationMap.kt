package map

import androidx.collection.ArrayMap

/** androidx.collection.ArrayMap under an invented name, with the members Room's relation code uses. */
class RelationMap<K, V>(capacity: Int) {
    private val map = ArrayMap<K, V>(capacity)

    val size: Int get() = map.size

    fun keySet(): RelationKeySet = RelationKeySet(map.keys)

    fun keyAt(index: Int): K = map.keyAt(index)

    fun valueAt(index: Int): V = map.valueAt(index)

    fun containsKey(key: K): Boolean = map.containsKey(key)

    fun put(key: K, value: V) {
        map[key] = value
    }

    operator fun get(key: K): V? = map[key]

    fun clear() = map.clear()
}

/** The key set of a RelationMap with String keys. */
class RelationKeySet(private val keys: Set<*>) : Iterable<String?> {
    val size: Int get() = keys.size

    fun isEmpty(): Boolean = keys.isEmpty()

    @Suppress("UNCHECKED_CAST")
    override fun iterator(): Iterator<String?> = keys.iterator() as Iterator<String?>
}
