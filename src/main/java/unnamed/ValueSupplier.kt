/*
 * Something that supplies a value through get(), which may be null.
 */
package unnamed

interface ValueSupplier<V> {
    fun get(): V?
}
