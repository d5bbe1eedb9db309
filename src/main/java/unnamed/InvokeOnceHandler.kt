/*
 * compareAndSet from 0 to 1 lets only the first of any concurrent or repeated onCancel calls pass
 * its cause on, and later causes are dropped.
 */
package unnamed

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

// Runs the handler at most once.
class InvokeOnceHandler(val handler: (Throwable?) -> Unit) : CancelHandlerBase() {
  @Volatile
  private var _invoked = 0

  override fun onCancel(cause: Throwable?) {
    if (invokedUpdater.compareAndSet(this, 0, 1)) handler(cause)
  }

  companion object {
    private val invokedUpdater =
      AtomicIntegerFieldUpdater.newUpdater(InvokeOnceHandler::class.java, "_invoked")
  }
}
