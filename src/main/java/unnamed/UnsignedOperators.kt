/*
 * Defines + and - for UInt and ULong by delegating each to a matching UnsignedArithmetic function.
 * Because they are inline, every call site expands to that call.
 */
package unnamed

@SinceKotlin("1.5")
inline operator fun UInt.plus(other: UInt): UInt = UnsignedArithmetic.addUInts(this, other)

@SinceKotlin("1.5")
inline operator fun ULong.plus(other: ULong): ULong = UnsignedArithmetic.addULongs(this, other)

@SinceKotlin("1.5")
inline operator fun UInt.minus(other: UInt): UInt = UnsignedArithmetic.subtractUInts(this, other)

@SinceKotlin("1.5")
inline operator fun ULong.minus(other: ULong): ULong = UnsignedArithmetic.subtractULongs(this, other)
