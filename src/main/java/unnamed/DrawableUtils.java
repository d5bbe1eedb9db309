/*
 * Looks up a drawable by resource id in the given context and turns a null result into an
 * IllegalArgumentException, so callers never get null back.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class DrawableUtils {

    public static Drawable getDrawableOrThrow(Context context, int maskId) {
        Drawable mask = context.getDrawable(maskId);
        if (mask == null) {
            throw new IllegalArgumentException("maskId is invalid");
        }
        return mask;
    }

}
