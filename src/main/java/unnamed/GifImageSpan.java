package unnamed;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * A drawable in text, aligned to the bottom of the line unless given.
 */
public class GifImageSpan extends ImageSpan {

    public GifImageSpan(Drawable drawable) {
        super(drawable);
    }

    public GifImageSpan(Drawable drawable, int verticalAlignment) {
        super(drawable, verticalAlignment);
    }
}
