package unnamed

/**
 * Unsigned addition and subtraction, wrapping on overflow like the built-in operators.
 */
object UnsignedArithmetic {
    fun addUInts(a: UInt, b: UInt): UInt = (a.toInt() + b.toInt()).toUInt()

    fun addULongs(a: ULong, b: ULong): ULong = (a.toLong() + b.toLong()).toULong()

    fun subtractUInts(a: UInt, b: UInt): UInt = (a.toInt() - b.toInt()).toUInt()

    fun subtractULongs(a: ULong, b: ULong): ULong = (a.toLong() - b.toLong()).toULong()
}
