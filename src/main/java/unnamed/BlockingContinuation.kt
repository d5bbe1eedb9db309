/*
 * Blocks a thread until a coroutine completes: resumeWith stores the outcome and notifies under
 * this object's monitor, and await waits for it, then returns or rethrows it.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

class BlockingContinuation : Continuation<Unit> {
    var result: Result<Unit>? = null
    override val context: CoroutineContext get() = EmptyCoroutineContext
    override fun resumeWith(result: Result<Unit>): Unit = synchronized(this as Object) {
        this.result = result
        (this as Object).notifyAll()
    }
    fun await(): Unit = synchronized(this as Object) {
        // Looping re-checks after every wake, so a spurious wakeup just waits again.
        while (true) {
            when (val result = this.result) {
                null -> (this as Object).wait()
                else -> return result.getOrThrow()
            }
        }
    }
}
