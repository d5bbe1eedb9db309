/*
 * Pairs two values immutably, with covariant types and data-class equality.
 */
package unnamed

data class Tuple2<out V1, out V2>(val first: V1, val second: V2)
