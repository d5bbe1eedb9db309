/*
 * Builds unsigned short arrays: createUShortArray stores the bits of each init result in a
 * ShortArray and views it as unsigned, while ushortArrayOf returns the vararg array.
 */
package unnamed

import kotlin.ExperimentalUnsignedTypes

@ExperimentalUnsignedTypes
@SinceKotlin("1.3")
public inline fun createUShortArray(size: Int, init: (Int) -> UShort): UShortArray {
    return ShortArray(size) { index -> init(index).toShort() }.asUShortArray()
}

@SinceKotlin("1.3")
@ExperimentalUnsignedTypes
public inline fun ushortArrayOf(vararg elements: UShort): UShortArray = elements
