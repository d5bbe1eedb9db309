/*
 * Gives subclasses one shared anti-aliased fill paint; the Drawable's alpha and colour-filter
 * setters go straight to it, so a subclass's draw only has to paint with this field.
 */
package unnamed;

import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * Drawable that paints its shape with one anti-aliased fill paint; subclasses draw with it.
 */
public abstract class BaseDrawable extends Drawable {

    public Paint paint = new Paint();

    public BaseDrawable() {
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setColor(0xffaaaaaa);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent whatever the paint's alpha, so callers don't assume the drawable
        // hides what lies beneath it.
        return PixelFormat.TRANSLUCENT;
    }
}
