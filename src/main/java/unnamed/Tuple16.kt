/*
 * Immutable sixteen-field data class whose generated equals, hashCode, toString, copy and
 * component functions cover all sixteen values in order.
 */
package unnamed

data class Tuple16<T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, T13, T14, T15, T16>(
    val first: T1,
    val second: T2,
    val third: T3,
    val fourth: T4,
    val fifth: T5,
    val sixth: T6,
    val seventh: T7,
    val eighth: T8,
    val ninth: T9,
    val tenth: T10,
    val eleventh: T11,
    val twelfth: T12,
    val thirteenth: T13,
    val fourteenth: T14,
    val fifteenth: T15,
    val sixteenth: T16
)
