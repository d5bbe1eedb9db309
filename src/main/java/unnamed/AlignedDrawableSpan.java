package unnamed;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * A drawable in text, aligned to the bottom of the line unless given.
 */
public class AlignedDrawableSpan extends ImageSpan {

    public AlignedDrawableSpan(Drawable drawable) {
        super(drawable);
    }

    public AlignedDrawableSpan(Drawable drawable, int verticalAlignment) {
        super(drawable, verticalAlignment);
    }
}
