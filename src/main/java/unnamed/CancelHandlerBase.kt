package unnamed

/**
 * A handler run when a job is cancelled.
 */
abstract class CancelHandlerBase {
    abstract fun onCancel(cause: Throwable?)
}
