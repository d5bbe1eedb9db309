/*
 * Wraps a caller-supplied mutable map and forwards each operation it overrides to that map, so
 * writes land in the backing map and the keys, values and entries it returns are the backing map's
 * own live views. The one addition is getWithDefault, which falls back to the supplied function
 * for keys the map lacks. equals, hashCode and toString also go straight to the backing map.
 */
package unnamed

class DefaultMap<K: Any?, V: Any?>(
  override val map: MutableMap<K, V>,
  private val default: (K) -> V): MapWithFallback<K, V> {

  /**
   * A null from get can mean either an absent key or a key mapped to null, and the containsKey
   * check tells them apart. With {a=null}, getWithDefault(a) gives null while getWithDefault(b)
   * gives default(b). The computed value is returned but never put into the map.
   */
  override fun getWithDefault(key: K): V {
    val map = this.map
    val value = map.get(key)

    val result =  if( value == null && !map.containsKey(key) ){
      this.default(key)
    }else{
      @Suppress("UNCHECKED_CAST")
      value as V
    }

    return result
  }

  override fun clear() {
    this.map.clear()
  }

  override fun containsKey(key: K): Boolean {
    return this.map.containsKey(key)
  }

  override fun containsValue(value: V): Boolean {
    return this.map.containsValue(value)
  }

  override val entries: MutableSet<MutableMap.MutableEntry<K, V>>
    get() {
      val entrySet = this.entryView

      return entrySet
    }

  val entryView: MutableSet<MutableMap.MutableEntry<K, V>>
    get() = this.map.entries

  override val keys: MutableSet<K>
    get() {
      val keys = this.keyView

      return keys
    }

  val keyView: MutableSet<K>
    get() = this.map.keys

  val count: Int
    get() = this.map.size

  override val size: Int
    get() {
      val count = this.count

      return count
    }

  override fun equals(other: Any?): Boolean {
    return this.map.equals(other)
  }

  override val values: MutableCollection<V>
    get() {
      val values = this.valueView

      return values
    }

  val valueView: MutableCollection<V>
    get() = this.map.values

  override fun get(key: K): V? {
    return this.map.get(key)
  }

  override fun hashCode(): Int {
    return this.map.hashCode()
  }

  override fun isEmpty(): Boolean {
    return this.map.isEmpty()
  }

  override fun put(key: K, value: V): V? {
    return this.map.put(key, value)
  }

  override fun putAll(from: Map<out K, V>) {
    this.map.putAll(from)
  }

  override fun remove(key: K): V? {
    return this.map.remove(key)
  }

  override fun toString(): String {
    return this.map.toString()
  }
}
