package unnamed

/**
 * A mutable map over a backing map whose getWithDefault answers missing keys with a fallback.
 */
interface MapWithFallback<K, V> : MutableMap<K, V> {
    val map: MutableMap<K, V>

    fun getWithDefault(key: K): V
}
