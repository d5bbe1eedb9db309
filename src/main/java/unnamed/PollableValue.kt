/*
 * Supplies values by blocking on the wrapped Pollable, passing true to blockingGet.
 */
package unnamed

class PollableValue<V>(private val pollable: Pollable<V>) : ValueSupplier<V> {
    override fun get(): V? {
        return pollable.blockingGet(
                true
        )
    }
}
