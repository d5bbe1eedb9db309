/*
 * Supplies a main-thread coroutine dispatcher. createDispatcher wraps a Handler on the main Looper
 * in a HandlerContext, and throws IllegalStateException when no main Looper exists.
 */
package unnamed

import android.os.Looper
import kotlinx.coroutines.android.HandlerContext

internal class MainDispatcherFactoryImpl : DispatcherFactory {
    override val loadPriority: Int
        get() = 1073741823

    override fun createDispatcher(allFactories: List<DispatcherFactory>): MainDispatcher {
        val mainLooper = Looper.getMainLooper() ?: throw IllegalStateException("The main looper is not available")
        return HandlerContext(HandlerFactory.createHandler(mainLooper, true))
    }

    override val hintMessage: String
        get() = "For tests Dispatchers.setMain from kotlinx-coroutines-test module can be used"
}
