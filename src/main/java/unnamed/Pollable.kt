package unnamed

/**
 * A source whose value is taken by blockingGet; the flag says whether to wait for it.
 */
interface Pollable<V> {
    fun blockingGet(wait: Boolean): V?
}
