/*
 * Holds text sizing values in which line and border heights default to scaled constants truncated
 * to Int. The companion presets differ only in scale, and fontSize stays 12 whatever the scale.
 */
package unnamed

data class TextFormat(
        val scaleFactor: Float = 1f,
        val lineHeight: Int = (DEFAULT_LINE_HEIGHT * scaleFactor).toInt(),
        val borderHeight: Int = (DEFAULT_BORDER_HEIGHT * scaleFactor).toInt(),
        val fontSize: Float = DEFAULT_FONT_SIZE.toFloat()
) {
    override fun toString(): String =
            "Format(scaleFactor=$scaleFactor, lineHeight=$lineHeight, borderHeight=$borderHeight, fontSize=$fontSize)"

    companion object {

        const val DEFAULT_SCALE = .83f
        const val DEFAULT_LINE_HEIGHT = 18
        const val DEFAULT_BORDER_HEIGHT = 3
        const val DEFAULT_FONT_SIZE = 12


        val SMALL = TextFormat(
                scaleFactor = .88f
        )

        val EMPTY = TextFormat()

        val LARGE = TextFormat(
                scaleFactor = 1.33f
        )
    }

}
