package unnamed

/**
 * One Int per syntax token category with fixed defaults; copy() from the data class can replace
 * single entries.
 */
data class SyntaxColors(
    val type: Int = 0x859900,
    val keyword: Int = 0x268BD2,
    val literal: Int = 0x269186,
    val comment: Int = 0x93A1A1,
    val string: Int = 0x269186,
    val punctuation: Int = 0x586E75,
    val plain: Int = 0x586E75,
    val tag: Int = 0x859900,
    val declaration: Int = 0x268BD2,
    val attrName: Int = 0x268BD2,
    val attrValue: Int = 0x269186,
)
