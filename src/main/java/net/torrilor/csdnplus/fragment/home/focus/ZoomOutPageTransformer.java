/*
 * Scales ViewPager pages down to 0.8 as they move away from the center and nudges them a few
 * pixels toward it. Pages beyond one page width stay at the minimum scale.
 */
package net.torrilor.csdnplus.fragment.home.focus;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

public class ZoomOutPageTransformer implements ViewPager.PageTransformer {

    public static final float MIN_SCALE = 0.8f;

    public static final float MAX_SCALE = 1.0f;

    @Override
    public void transformPage(@NonNull final View page, float position) {
        // Pages between position -1 and 1 are scaled; pages further out stay at MIN_SCALE.
        if (position >= -MAX_SCALE && position <= MAX_SCALE) {

            // Linear in distance: position 0 gives 1.0, ±0.5 gives 0.9, and ±1 gives 0.8.
            final float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));

            page.setScaleX(scaleFactor);

            // Pages to the right shift left and pages to the left shift right, by at most 2 px; at
            // position 0 the translation is left as it was.
            if (position > 0) {
                page.setTranslationX(-scaleFactor * 2);
            } else if (position < 0) {
                page.setTranslationX(scaleFactor * 2);
            }

            page.setScaleY(scaleFactor);
        } else {
            page.setScaleX(MIN_SCALE);
            page.setScaleY(MIN_SCALE);
        }
    }
}
