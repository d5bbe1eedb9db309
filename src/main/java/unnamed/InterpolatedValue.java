/*
 * Supplies a Lottie animated property value that moves from start to end. Each frame's overall
 * progress passes through the interpolator, linear by default, and the eased fraction goes to the
 * subclass's interpolate.
 */
package unnamed;

import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.airbnb.lottie.value.LottieFrameInfo;
import com.airbnb.lottie.value.LottieValueCallback;

public abstract class InterpolatedValue<T> extends LottieValueCallback<T> {
    public final T start;
    public final T end;
    public final Interpolator interpolator;

    public InterpolatedValue(T start, T end) {
        this(start, end, new LinearInterpolator());
    }

    public InterpolatedValue(T start, T end, Interpolator interpolator) {
        this.start = start;
        this.end = end;
        this.interpolator = interpolator;
    }

    public abstract T interpolate(T start, T end, float interpolator);

    @Override
    public T getValue(LottieFrameInfo<T> frameInfo) {
        // The fraction is not clamped, so an interpolator that overshoots hands interpolate values
        // outside 0 to 1.
        float value = this.interpolator.getInterpolation(frameInfo.getOverallProgress());
        return interpolate(start, end, value);
    }
}
