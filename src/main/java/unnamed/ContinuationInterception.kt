/*
 * Wraps a continuation with its context's interceptor; without one, returns it unchanged.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.intercepted

internal object ContinuationInterception {
    fun <T> intercepted(completion: Continuation<T>): Continuation<T> = completion.intercepted()
}
