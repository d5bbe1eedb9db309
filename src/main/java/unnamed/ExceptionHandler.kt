package unnamed

import kotlin.coroutines.CoroutineContext

/**
 * An element of the coroutine context that handles exceptions.
 */
public interface ExceptionHandler: CoroutineContext.Element {
  /**
   * The [Key] for [ExceptionHandler] instance in the coroutine context.
   */
  public companion object Key : CoroutineContext.Key<ExceptionHandler>

  /**
   * Handles [exception] in the given [context].
   *
   * @param context the coroutine context of this handler's coroutine
   * @param exception the exception to handle
   */
  public fun handleException(context: CoroutineContext, exception: Throwable)
}
