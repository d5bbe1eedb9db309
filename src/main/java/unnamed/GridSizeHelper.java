package unnamed;

import android.content.Context;

/**
 * Sizes of the cards of the two-column blink feed: a card is half the screen wide, and its
 * picture's height follows the picture's shape, kept between maxScale (tallest, width / height)
 * and minScale (widest).
 */
public class GridSizeHelper {
    public static final float minScale = 4f / 3f;
    public static final float maxScale = 3f / 4f;

    /** The width of one card, in pixels. */
    public static float getHorizontalMargin(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels / 2f;
    }

    /** The height of a picture of the given size shown at the card's width; square when unknown. */
    public static float computeSize(float cardWidth, double width, double height) {
        if (width <= 0 || height <= 0) {
            return cardWidth;
        }
        double ratio = Math.max(maxScale, Math.min(minScale, width / height));
        return (float) (cardWidth / ratio);
    }
}
