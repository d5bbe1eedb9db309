package unnamed

 /**
  * Subclasses map each throwable class to a function that converts such throwables.
  */
 abstract class HandlerRegistry {
  /**
   * Returns the function that maps a throwable of the [key] class to another throwable.
   */
  abstract fun handlerFor(key: Class<out Throwable>): (Throwable) -> Throwable
}
