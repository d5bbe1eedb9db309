/*
 * Suspends the current coroutine so other work can run, after JobUtils.ensureActive checks the
 * context. When the intercepted continuation is not a DispatchedContinuation, it returns at once
 * without suspending.
 */
package unnamed

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted

public suspend fun yield(): Unit {
  return kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn { cont ->
    val context = cont.context

    JobUtils.ensureActive(context)

    val completion = cont.intercepted() as? DispatchedContinuation
      ?: return@suspendCoroutineUninterceptedOrReturn Unit
    if (completion.dispatcher.isDispatchNeeded(context)) {
      completion.dispatchYield(context, Unit)
      COROUTINE_SUSPENDED
    } else {
      val yieldContext = YieldContext() // Prepare the yielding context
      completion.dispatchYield(context + yieldContext, Unit)
      // When dispatchYield sets this flag, yieldUndispatched decides between suspending and
      // returning Unit; otherwise the coroutine suspends.
      if (yieldContext.dispatcherWasUnconfined) { // Flag set while dispatching: yield without a dispatch
        if (DispatchedContinuationUtils.yieldUndispatched(completion)) COROUTINE_SUSPENDED else Unit
      } else {
        COROUTINE_SUSPENDED
      }
    }
  }
}
