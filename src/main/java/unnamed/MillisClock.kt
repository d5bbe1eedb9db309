/*
 * Abstract source of the current time in milliseconds, for subclasses to supply.
 */
package unnamed

internal abstract class MillisClock {
    abstract fun nowMillis(): Long
}
