/*
 * Pairs a throwable with a coroutine context while behaving exactly like that context. Every
 * lookup, fold, removal and addition is forwarded to it, so the result of plus or minusKey no
 * longer carries the cause.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

class ExceptionCarryingContext(
    @JvmField val cause: Throwable,
    private val originalContext: CoroutineContext
) : CoroutineContext {
    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R =
        originalContext.fold(initial, operation)
    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? =
        originalContext[key]

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext =
        originalContext.minusKey(key)

    override fun plus(context: CoroutineContext): CoroutineContext =
        originalContext + context
}
