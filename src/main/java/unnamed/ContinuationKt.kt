/*
 * Forwards a continuation to ContinuationInterception.intercepted and returns that result.
 */
package unnamed

import kotlin.coroutines.Continuation

internal inline fun <T> intercepted(completion: Continuation<T>): Continuation<T> = ContinuationInterception.intercepted(completion)
