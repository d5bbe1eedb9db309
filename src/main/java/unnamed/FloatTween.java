/*
 * Interpolates between two Float endpoints, with an optional Interpolator, using Lottie's linear
 * interpolation helper.
 */
package unnamed;

import android.view.animation.Interpolator;

import com.airbnb.lottie.utils.MiscUtils;

public class FloatTween extends InterpolatedValue<Float> {

    public FloatTween(Float from, Float to) {
        super(from, to);
    }

    public FloatTween(Float from, Float to, Interpolator interpolator) {
        super(from, to, interpolator);
    }

    @Override
    public Float interpolate(Float from, Float to, float fraction) {
        // Linear blend: from 2, to 10, fraction 0.25 gives 2 + 0.25 × 8 = 4.
        return MiscUtils.lerp(from, to, fraction);
    }
}
